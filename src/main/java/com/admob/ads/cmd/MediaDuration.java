/*
 * Works out a media duration in milliseconds, or UNKNOWN (-1). The Context-and-source entry opens
 * an FFmpegMeta on the source and hands it on with an optional Probe. A reader that opened wins:
 * its "duration" metadata is used, replaced by an exact native duration when allowed and the
 * metadata is missing or marked estimated. With no reader, a positive probe result is rounded. The
 * FFmpegMeta is always released before returning.
 */
package com.admob.ads.cmd;

import android.content.Context;
import android.net.Uri;

import com.admob.ads.prbe.Prbeoprn;

public final class MediaDuration {
    public static final long UNKNOWN = -1L;

    /**
     * For example, "duration" "5000" with "duration_estimated" "1" and allowExact asks for the
     * exact value: 5123 is returned, but if the exact value is -1, the 5000 is kept.
     */
    public static long of(Reader reader, boolean allowExact) {
        long meta = parse(reader.extractMeta("duration"));
        boolean isEstimated = "1".equals(reader.extractMeta("duration_estimated"));
        if (allowExact && (meta < 0 || isEstimated)) {
            long exactDurationMs = reader.exactDurationMs();
            return exactDurationMs >= 0 ? exactDurationMs : meta;
        }
        return meta;
    }

    private MediaDuration() {
    }

    public static long of(Context context, String source, boolean hqFallback) {
        boolean isUri = source.startsWith("content://");
        FFmpegMeta reader = new FFmpegMeta();
        boolean opened = false;
        try {
            try {
                if (isUri) {
                    opened = reader.setDataSource(context, Uri.parse(source));
                } else {
                    reader.setDataSource(source);
                    opened = true;
                }
            } catch (RuntimeException ignored) {
                // fall through to probe fallback
            }

            // Only non-URI sources get a probe. A failed content URI therefore ends as UNKNOWN.
            Probe probe = isUri ? null : MediaDuration::probeDurationMs;
            return of(opened ? reader : null, hqFallback, probe, source);
        } finally {
            reader.release();
        }
    }

    /**
     * Trims, then rejects negatives and non-numbers: " 42 " gives 42, while "-5", "abc" and null
     * give -1.
     */
    private static long parse(String raw) {
        if (raw == null) return -1;
        try {
            long value = Long.parseLong(raw.trim());
            return value >= 0 ? value : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public interface Reader {
        long exactDurationMs();

        String extractMeta(String key);
    }

    public interface Probe {
        double durationMs(String source);
    }

    public static long of(Reader reader, boolean allowExact, Probe probe, String source) {
        // A reader is used even if it yields -1; the probe is not tried in that case.
        if (reader != null) {
            return of(reader, allowExact);
        }

        if (probe != null) {
            double probed = probe.durationMs(source);
            if (probed > 0) {
                // Rounds to the nearest millisecond, so 1234.6 gives 1235. Zero, negative or NaN
                // probe results fall through to UNKNOWN.
                return Math.round(probed);
            }
        }

        return UNKNOWN;
    }

    public static double probeDurationMs(String source) {
        return probeVideoDurationMs(source);
    }

    private static double probeVideoDurationMs(String source) {
        double read = Prbeoprn.getInstance().probeVideoDuration(source).mDurationMilliSec;
        return read;
    }
}
