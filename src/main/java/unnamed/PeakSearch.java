package unnamed;

import com.admob.ads.editor.PeakPyramid;

/** Searches a peak pyramid's finest bins for a point of the waveform. */
public final class PeakSearch {
    private PeakSearch() {
    }

    /**
     * The time in microseconds of the quietest finest-level bin between fromUs and toUs (its
     * centre; of equally quiet bins the one nearest positionUs), or positionUs when the range
     * holds no bin.
     */
    public static long findQuietPoint(PeakPyramid peaks, long positionUs, long fromUs, long toUs) {
        int rate = peaks.sampleRate();
        int binSize = peaks.binSamples(0);
        if (rate <= 0 || binSize <= 0 || toUs <= fromUs) return positionUs;
        long firstBin = fromUs * rate / 1_000_000L / binSize;
        long lastBin = Math.min(peaks.bins(0) - 1, toUs * rate / 1_000_000L / binSize);
        long best = positionUs;
        float bestLevel = Float.POSITIVE_INFINITY;
        long bestDistance = Long.MAX_VALUE;
        for (long bin = firstBin; bin <= lastBin; bin++) {
            float level = 0;
            for (int ch = 0; ch < peaks.channels(); ch++) {
                level = Math.max(level, Math.max(Math.abs(peaks.min(0, bin, ch)), Math.abs(peaks.max(0, bin, ch))));
            }
            long centreUs = Math.round((bin * binSize + binSize / 2.0) * 1e6 / rate);
            if (centreUs < fromUs || centreUs > toUs) continue;
            long distance = Math.abs(centreUs - positionUs);
            if (level < bestLevel || (level == bestLevel && distance < bestDistance)) {
                bestLevel = level;
                bestDistance = distance;
                best = centreUs;
            }
        }
        return best;
    }
}
