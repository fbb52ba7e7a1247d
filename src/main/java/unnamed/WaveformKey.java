package unnamed;

/** Which waveform a background load is for: the source path and the waveform variant. */
public final class WaveformKey {
    public final String path;
    public final int variant;

    public WaveformKey(String path, int variant) {
        this.path = path;
        this.variant = variant;
    }
}
