/*
 * Holds the clip counts that native reported for a finished export, and whether it was a stream
 * copy. ExportJob.onNativeFinished builds it, and the listener's onCompleted receives it.
 */
package com.admob.ads.editor;

import java.util.Locale;

/** How a finished export came together. */
public final class ExportStats
{
    /** Clips that fell back from their first decoding path. */
    public final int fallbackClips;

    /** Clips decoded in hardware. */
    public final int hardwareDecodedClips;

    /** Clips decoded in software. */
    public final int softwareDecodedClips;

    /** Whether the export copied the source instead of encoding it. */
    public final boolean streamCopied;

    public ExportStats (int hardwareDecodedClips, int softwareDecodedClips, int fallbackClips, boolean streamCopied)
    {
        this.hardwareDecodedClips = hardwareDecodedClips;
        this.softwareDecodedClips = softwareDecodedClips;
        this.fallbackClips = fallbackClips;
        this.streamCopied = streamCopied;
    }

    @Override
    public String toString ()
    {
        // A stream copy hides the counts, since nothing was decoded or encoded to count.
        if (streamCopied)
            return "ExportStats{stream copy}";
        return String.format(Locale.ROOT, "ExportStats{hardware=%d, software=%d, fallback=%d}",
                             hardwareDecodedClips, softwareDecodedClips, fallbackClips);
    }
}
