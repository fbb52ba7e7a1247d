/*
 * Carries one deferred PeakCache step as a Runnable. The first constructor sets kind 0, which runs
 * completeRequest, and the second sets kind 1, which runs buildPeaks.
 */
package com.admob.ads.editor;

import java.io.Serializable;

public final class PeakStepTask
        implements Runnable {
    public final PeakCache cache;
    public final Object build;
    public final String key;
    /**
     * Typed Serializable so one field can hold either the kind 0 failure or the kind 1 location
     * string.
     */
    public final Serializable outcome;
    public final PeakCache.Pending pending;
    public final byte kind;

    public PeakStepTask(PeakCache cache, String key, PeakPyramid pyramid, PeakCache.Pending pending, EditorException failure) {
        this.kind = 0;
        this.cache = cache;
        this.key = key;
        build = pyramid;
        this.pending = pending;
        outcome = failure;
    }

    public PeakStepTask(PeakCache cache, PeakBuild build, String fingerprint, String location, PeakCache.Pending request) {
        this.kind = 1;
        this.cache = cache;
        this.build = build;
        // In this form key holds the fingerprint, which buildPeaks receives in the same argument
        // place.
        key = fingerprint;
        outcome = location;
        pending = request;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        PeakCache.Pending pending = this.pending;
        Serializable outcome = this.outcome;
        String key = this.key;
        Object build = this.build;
        PeakCache cache = this.cache;
        switch (kind) {
            case 0:
                PeakCache.completeRequest(cache, key, (PeakPyramid) build, pending, (EditorException) outcome);
                break;
            default:
                PeakCache.buildPeaks(cache, (PeakBuild) build, key, (String) outcome, pending);
        }
    }
}
