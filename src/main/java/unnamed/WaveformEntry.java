package unnamed;

/** One source's waveform in the cache: state 2 loading, 1 loaded (waveform set), 3 failed. */
public final class WaveformEntry {
    public int state = 2;
    public WaveformData waveform;
}
