package com.google.gson.internal;

import java.io.File;
import java.util.Comparator;

import mp3.cutter.ringtone.maker.trimmer.video.objtt.MediaWrapper;

/**
 * Name orders chosen by kind: 5 video files (MediaWrapper) by file name, 6 files by name, both
 * ignoring case.
 */
public final class f_2 implements Comparator<Object> {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 5:
                return ((MediaWrapper) a).fileName.compareToIgnoreCase(((MediaWrapper) b).fileName);
            case 6:
                return ((File) a).getName().compareToIgnoreCase(((File) b).getName());
            default:
                throw new IllegalStateException("no order of kind " + kind);
        }
    }
}
