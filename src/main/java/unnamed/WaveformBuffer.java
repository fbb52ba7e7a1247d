package unnamed;

/**
 * Peaks of one clip's waveform prepared for drawing: per-pixel maximum, minimum and RMS values,
 * the waveform they were taken from, and the frame that last drew them.
 */
public final class WaveformBuffer {
    public static final float[] EMPTY = new float[0];

    public Object source;
    public float[] maxPeaks = EMPTY;
    public float[] minPeaks = EMPTY;
    public float[] rmsPeaks = EMPTY;
    public long lastUsedFrame;
}
