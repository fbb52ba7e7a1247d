package com.admob.ads.editor;

/**
 * The passes of an audio export, in the order the engine runs them: the loudness analysis a
 * normalised export makes first, then rendering and encoding the output.
 */
public enum AudioExportPass {
    ANALYSIS,
    RENDER;

    /** The pass the engine reports by its ordinal, or null for one this build does not know. */
    public static AudioExportPass ofNative(int ordinal) {
        AudioExportPass[] passes = values();
        return ordinal >= 0 && ordinal < passes.length ? passes[ordinal] : null;
    }
}
