/*
 * Holds the int codes that engine calls report, which EditorException carries and exposes through
 * getCode. Zero means success and every failure is negative, grouped by range. The ranges are -1
 * to -9 for general call, project and spec errors; -20 to -30 for sources, decoders and text
 * resources; -40 and -41 for EGL and GL; and -60 to -64 for encoding, muxing and writing output.
 * NO_SPACE and IO are also produced on the Java side by EditorException.ofWrite, from the errno of
 * a failed write. The codes are plain ints, not an enum, so any value passes through a getCode
 * comparison unchecked.
 */
package com.admob.ads.editor;

/**
 * The codes that engine calls report, surfacing to the app via {@link EditorException}.
 */
public final class EditorError {

    /** The call was successful. */
    public static final int OK = 0;

    /** Out of memory. */
    public static final int NO_MEMORY = -1;

    /** An argument is invalid. */
    public static final int INVALID_ARGUMENT = -2;

    /** The project is invalid. */
    public static final int INVALID_PROJECT = -3;

    /** The call is not valid in the current state. */
    public static final int INVALID_STATE = -4;

    /** The job was cancelled. */
    public static final int CANCELLED = -5;

    /** The engine is busy. */
    public static final int BUSY = -6;

    /** The spec is invalid. */
    public static final int INVALID_SPEC = -7;

    /** What was asked for is unavailable. */
    public static final int UNAVAILABLE = -8;

    /** The project is empty. */
    public static final int EMPTY_PROJECT = -9;

    /** A GL error. */
    public static final int GL = -41;

    /** An EGL error. */
    public static final int EGL = -40;

    /** A source cannot be opened. */
    public static final int SOURCE_OPEN = -20;

    /** A source changed. */
    public static final int SOURCE_CHANGED = -21;

    /** A source has no video stream. */
    public static final int SOURCE_NO_VIDEO = -22;

    /** A decoder error. */
    public static final int DECODER = -23;

    /** A hardware decoder error. */
    public static final int HW_DECODER = -26;

    /** A bitmap referenced by a clip, decal or animation was not supplied via {@code putBitmap}. */
    public static final int MISSING_BITMAP = -24;

    /** A source has no audio stream. */
    public static final int SOURCE_NO_AUDIO = -25;

    /** A font error. */
    public static final int FONT = -27;

    /** A font a text refers to was not supplied via {@code putFont}. */
    public static final int MISSING_FONT = -28;

    /** A text preset is invalid. */
    public static final int TEXT_PRESET = -29;

    /** A source is not supported. */
    public static final int SOURCE_UNSUPPORTED = -30;

    /** An encoder error. */
    public static final int ENCODER = -60;

    /**
     * Only constants live here, so no instance is ever made.
     */
    private EditorError() {}

    /** An encoder reordering error. */
    public static final int ENCODER_REORDER = -61;

    /** A muxer error. */
    public static final int MUXER = -62;

    /** An I/O error. */
    public static final int IO = -63;

    /** The device ran out of space writing the output. */
    public static final int NO_SPACE = -64;
}
