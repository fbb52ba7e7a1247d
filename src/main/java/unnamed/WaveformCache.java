package unnamed;

/**
 * The audio editor's waveforms of a project's sources, loaded in the background; onUpdate runs
 * when one arrives, and results that come after release are dropped.
 */
public final class WaveformCache implements WaveformData {
    public final Runnable onUpdate;
    public volatile boolean released;
    /** Frames the timeline drew with this cache. */
    public long drawCount;

    public WaveformCache(Runnable onUpdate) {
        this.onUpdate = onUpdate;
    }
}
