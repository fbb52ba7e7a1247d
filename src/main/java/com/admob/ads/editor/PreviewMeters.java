/*
 * Holds one reading of the preview's meters in flat arrays that code in the same package fills and
 * that the public getters only read, so one instance can be refilled without allocating. levels
 * packs master and per-track peak and RMS, while loudness, clip and block hold the LUFS values,
 * the two clip peaks and the heard block's sample range. Getters check channel and track indices
 * before indexing.
 */
package com.admob.ads.editor;

import unnamed.ContextChecker;
import unnamed.Log2;

/**
 * The meter values of one sampled instant of the preview.
 *
 * <p>One instance is meant to be reused across reads, so reading meters does
 * not allocate. Holds master and per-track peak and RMS, momentary and
 * short-term loudness, clip peaks and the sample range of the heard block.</p>
 */
public final class PreviewMeters {

    /** The channel indices the peak and RMS accessors accept. */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /**
     * Four floats per slot: the master first, then one slot per track. In each
     * slot {@code [0..1]} is the peak and {@code [2..3]} the RMS.
     *
     * <p>{@link #makeRoom} replaces the buffer when more tracks are needed.</p>
     */
    float[] levels;
    /**
     * Index 0 is momentary, 1 short-term LUFS.
     */
    final double[] loudness = new double[2];
    /**
     * Indices 0 and 1 are the heard block's first and end sample, 2 the heard sample.
     */
    final long[] block = new long[3];
    /**
     * Tracks actually reported; track indices are checked against this, not against capacity.
     */
    int trackCount;
    /**
     * Index 0 is clipPeak, 1 runClipPeak.
     */
    final float[] clip = new float[2];

    public PreviewMeters(int tracks) {
        // Room for the master slot plus one slot per track; a negative count gives the master slot
        // only. Example: 2 tracks give 12 floats.
        levels = new float[(Math.max(tracks, 0) + 1) * 4];
    }

    /** Ready for that many tracks. */
    public void makeRoom(int tracks) {
        // A new zeroed buffer replaces the old one, so earlier values are gone after this call.
        levels = new float[(tracks + 1) * 4];
    }

    /** How many tracks {@link #trackPeak(int,int) trackPeak}/{@link #trackRms
     *  trackRms} can answer for. */
    public int capacity() {
        // Example: 12 floats are three slots, the master and two tracks, so capacity is 2.
        return levels.length / 4 - 1;
    }

    private static int channel(int channel) {
        if (channel != LEFT && channel != RIGHT) {
            Log2.failArgument("channel " + channel);
            // If Log2.failArgument returns, the read falls back to the left channel.
            return LEFT;
        }
        return channel;
    }

    private int track(int track) {
        if (track < 0 || track >= trackCount) {
            ContextChecker.failIndex(" of ", "track ", track, trackCount);
            // If the failure call returns, track 0 is read instead.
            return 0;
        }
        return track;
    }

    /** Momentary loudness in LUFS. */
    public double momentaryLufs() {
        return loudness[0];
    }

    /** The sample the preview had heard. */
    public long heardSample() {
        return block[2];
    }

    /** Short-term loudness in LUFS. */
    public double shortTermLufs() {
        return loudness[1];
    }

    public float masterPeak(int channel) {
        return levels[channel(channel)];
    }

    public float masterRms(int channel) {
        return levels[channel(channel) + 2];
    }

    /** The peak of one track's channel. */
    public float trackPeak(int track, int channel) {
        // Track slots follow the master slot. Example: track 1, RIGHT reads index (1 + 1) * 4 + 1
        // = 9, and its RMS in trackRms sits at 11.
        return levels[(track(track) + 1) * 4 + channel(channel)];
    }

    /** The RMS of one track's channel. */
    public float trackRms(int track, int channel) {
        return levels[(track(track) + 1) * 4 + 2 + channel(channel)];
    }

    public float runClipPeak() {
        return clip[1];
    }

    public float clipPeak() {
        return clip[0];
    }

    /** The first sample of the heard block. */
    public long blockStartSample() {
        return block[0];
    }

    /** See {@link #blockStartSample}: the end of the heard block. */
    public long blockEndSample() {
        return block[1];
    }

    /** How many tracks were reported for. */
    public int trackCount() {
        return trackCount;
    }

    @Override public String toString() {
        return "PreviewMeters{master peak " + levels[0] + "/" + levels[1]
                + ", " + trackCount + " tracks, M " + loudness[0] + " LUFS"
                + ", S " + loudness[1] + " LUFS"
                + ", clip peaks " + clip[0] + "/" + clip[1] + "}";
    }
}
