package unnamed;

/** Supplies a waveform view's bars: count peak levels (0..1) over the times [fromUs, toUs). */
public interface WaveformSource {
    float[] getPeaks(int count, long fromUs, long toUs);
}
