package unnamed;

import com.admob.ads.editor.PeakPyramid;

/**
 * The waveform of the file open in the cutter, read from its peak pyramid: per-column low, high
 * and rms levels for the graph and the minimap, and the rms range they scale against. Decoded
 * sample chunks are not kept, so the graph draws columns at every zoom.
 */
public final class AudioDecoder {
    /** Frames drawn with a waveform, for debugging the graph's redraws. */
    public static int DRAW_CALLS;

    public final PeakPyramid peaks;
    public final PeakPyramid.Reader reader;
    public ScaleFactor scale;
    /** Chunks (of 16384 samples) queued for decoding, where the file is read from, and the thread results go to. */
    public final java.util.TreeSet<Long> pendingChunks = new java.util.TreeSet<>();
    public android.content.ContentResolver contentResolver;
    public String sourceUri;
    public android.os.Handler handler;
    /** Chunks decoded by TaskRunnable2 kind 5, by chunk index. */
    public final java.util.Map<Long, SensorSample> decodedChunks = new java.util.HashMap<>();

    public AudioDecoder(PeakPyramid peaks) {
        this.peaks = peaks;
        this.reader = peaks.reader();
    }

    public long durationUs() {
        return peaks.sampleRate() > 0 ? Math.round(peaks.samples() * 1e6 / peaks.sampleRate()) : 0;
    }

    /** The chunk of decoded samples holding the given sample; null, none being kept. */
    public SensorSample chunkAt(long sample) {
        return null;
    }

    /**
     * Fills count columns of samplesPerColumn samples from startSample with the low and high
     * sample values and the rms of both channels; columns outside the file get NaN.
     */
    public void fillColumns(double startSample, double samplesPerColumn, int count,
                            float[] low, float[] high, float[] rms) {
        int level = Math.max(0, peaks.levelFor(samplesPerColumn));
        reader.columns(level, -1, startSample, samplesPerColumn, count, 0, peaks.samples(), low, high, rms);
    }

    /** The rms range of the whole file: from silence to its loudest stretch. */
    public ScaleFactor getScaleFactor() {
        ScaleFactor s = scale;
        if (s == null) {
            int level = peaks.levels() - 1;
            float max = 0;
            float[] span = new float[3];
            for (long bin = 0, bins = peaks.bins(level); bin < bins; bin++) {
                long from = bin * peaks.binSamples(level);
                for (int ch = 0; ch < peaks.channels(); ch++) {
                    if (peaks.span(level, ch, from, from + peaks.binSamples(level), span)) max = Math.max(max, span[2]);
                }
            }
            scale = s = new ScaleFactor(0f, max > 0 ? max : 1f);
        }
        return s;
    }

    public void close() {
    }
}
