package unnamed;

import com.admob.ads.editor.PeakPyramid;

import java.util.ArrayList;

/** Levels in dB of a clip, read from the peak pyramid of its source. */
public final class PeakLevels {
    /** Columns of the silence sheet's waveform. */
    public static final int COLUMNS = 400;
    /** Step of the silence search, in timeline µs. */
    public static final long STEP_US = 10_000L;
    public static final float FLOOR_DB = -96f;

    private PeakLevels() {
    }

    /** The peak level in dB over the clip's timeline span [fromUs, toUs), or FLOOR_DB when silent. */
    public static float levelDb(PeakPyramid pyramid, AudioClip clip, long fromUs, long toUs, float[] out) {
        double a = clip.toSourcePosition(fromUs);
        double b = clip.toSourcePosition(toUs);
        double rate = pyramid.sampleRate() / 1_000_000.0;
        long fromFrame = (long) Math.floor(Math.min(a, b) * rate);
        long toFrame = (long) Math.ceil(Math.max(a, b) * rate);
        if (toFrame <= fromFrame) toFrame = fromFrame + 1;
        int level = Math.max(0, pyramid.levelFor(toFrame - fromFrame));
        float peak = 0f;
        for (int ch = 0; ch < pyramid.channels(); ch++) {
            if (pyramid.span(level, ch, fromFrame, toFrame, out)) {
                peak = Math.max(peak, Math.max(Math.abs(out[0]), Math.abs(out[1])));
            }
        }
        return peak > 0f ? (float) Math.max(FLOOR_DB, 20.0 * Math.log10(peak)) : FLOOR_DB;
    }

    /** COLUMNS levels across the clip's length. */
    public static float[] fromPyramid(PeakPyramid pyramid, AudioClip clip) {
        if (clip.length <= 0) return null;
        float[] levels = new float[COLUMNS];
        float[] out = new float[3];
        for (int i = 0; i < COLUMNS; i++) {
            long from = clip.timelineStart + clip.length * i / COLUMNS;
            long to = clip.timelineStart + clip.length * (i + 1) / COLUMNS;
            levels[i] = levelDb(pyramid, clip, from, to, out);
        }
        return levels;
    }

    /** The clip's highest level in dB; negative infinity for a silent clip. */
    public static double maxDb(PeakPyramid pyramid, AudioClip clip) {
        float max = FLOOR_DB;
        float[] out = new float[3];
        for (long t = clip.timelineStart; t < clip.getEndTime(); t += STEP_US) {
            max = Math.max(max, levelDb(pyramid, clip, t, Math.min(clip.getEndTime(), t + STEP_US), out));
        }
        return max <= FLOOR_DB ? Double.NEGATIVE_INFINITY : max;
    }

    /**
     * The stretches of the clip (timeline µs {from, to}) whose level stays below thresholdDb for
     * at least minUs.
     */
    public static ArrayList<long[]> findSilences(PeakPyramid pyramid, AudioClip clip, double thresholdDb, long minUs) {
        ArrayList<long[]> found = new ArrayList<>();
        float[] out = new float[3];
        long end = clip.getEndTime();
        long start = -1;
        for (long t = clip.timelineStart; t < end; t += STEP_US) {
            long next = Math.min(end, t + STEP_US);
            boolean quiet = levelDb(pyramid, clip, t, next, out) < thresholdDb;
            if (quiet && start < 0) start = t;
            if (!quiet && start >= 0) {
                if (t - start >= minUs) found.add(new long[]{start, t});
                start = -1;
            }
        }
        if (start >= 0 && end - start >= minUs) found.add(new long[]{start, end});
        return found;
    }
}
