/*
 * Reduces an audio peak pyramid to one height per bar. of picks a pyramid level near the number of
 * samples per bar and merges each bar's span across channels into one value. shape then scales all
 * values against a single shared ceiling into bytes from 0 to 255.
 */
package com.admob.ads.editor;

import java.util.Arrays;

import unnamed.Logger;

/**
 * Turns a {@link PeakPyramid} into the small byte array the UI draws as a
 * waveform.
 *
 * <p>Each bar tracks the RMS of its span across all channels, raised towards
 * the span's peak by {@link #PEAK_BLEND}.  All bars share one ceiling taken at
 * {@link #NORM_PERCENTILE} and are then shaped by {@link #GAMMA}.</p>
 */
public final class PeakBars {

    /** Percentile of the bar values used as the normalisation ceiling. */
    static final double NORM_PERCENTILE = 0.95;

    /** Gamma applied after normalisation. */
    static final double GAMMA = 0.6;

    /** How much of each bar's own peak may raise it above RMS. */
    static final double PEAK_BLEND = 0.6;

    private PeakBars() {}

    /**
     * Reduces the pyramid to {@code bars} heights.
     *
     * @param pyramid from {@code peakPyramid}
     * @param bars number of bars
     * @return heights peaking at {@code 255}, or {@code null} when {@code bars}
     *     is not positive or the output has no samples at all
     */
    public static byte[] of(PeakPyramid pyramid, int bars) {
        if (bars <= 0) {
            Logger.log("bars must be positive: " + bars);
            return null;
        }
        long samples = pyramid.samples();
        if (samples <= 0) {
            return null;
        }
        // Pyramid level matching the samples per bar.
        int level = Math.max(0, pyramid.levelFor((double) samples / bars));
        int channels = pyramid.channels();
        double[] v = new double[bars];
        float[] span = new float[3];
        for (int b = 0; b < bars; b++) {
            // Integer bounds split the samples without gaps: 1000 samples over 3 bars give 0–333,
            // 333–666 and 666–1000. When bars outnumber samples, the max keeps every span at least
            // one sample wide.
            long from = b * samples / bars;
            long to = Math.max(from + 1, (b + 1) * samples / bars);
            double sumSquares = 0.0;
            double peak = 0.0;
            int seen = 0;
            for (int c = 0; c < channels; c++) {
                // Channels whose span is unavailable are left out of the average rather than
                // counted as silent.
                if (!pyramid.span(level, c, from, to, span)) {
                    continue;
                }
                sumSquares += (double) span[2] * span[2];
                // Slot 0 is read as the lowest value and slot 1 as the highest, so the peak is the
                // larger magnitude of the two.
                peak = Math.max(peak, Math.max(-span[0], span[1]));
                seen++;
            }
            // An RMS of 0.2 with a peak of 0.5 gives max(0.2, 0.3) = 0.3; a bar with no usable
            // channel is 0.
            v[b] = seen > 0 ? Math.max(Math.sqrt(sumSquares / seen), peak * PEAK_BLEND) : 0.0;
        }
        return shape(v);
    }

    /** Normalises one coherent set of heights to 8 bits; see the class notes. */
    public static byte[] shape(double[] v) {
        byte[] out = new byte[v.length];
        double[] sorted = v.clone();
        Arrays.sort(sorted);
        // For 100 bars k is 94, so the few bars above the ceiling are clipped to full height
        // instead of flattening the rest.
        int k = (int) ((sorted.length - 1) * NORM_PERCENTILE);
        double ref = sorted[k];
        if (ref <= 0.0) {
            // More than 5% were silent: fall back to the loudest bar rather
            // than dividing by nothing.
            ref = sorted[sorted.length - 1];
        }
        if (ref <= 0.0) {
            return out;
        }
        for (int b = 0; b < v.length; b++) {
            double top = Math.min(1.0, v[b] / ref);
            // A bar at half the ceiling gives 0.5^0.6 ≈ 0.66, which becomes 168; Java bytes are
            // signed, so values above 127 must be read with & 0xFF.
            out[b] = (byte) Math.round(Math.pow(top, GAMMA) * 255.0);
        }
        return out;
    }
}
