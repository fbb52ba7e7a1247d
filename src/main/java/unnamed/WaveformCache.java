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

    /** The waveforms asked for, by variant and source path. */
    public final java.util.Map<String, WaveformEntry> entries = new java.util.concurrent.ConcurrentHashMap<>();

    public WaveformCache(Runnable onUpdate) {
        this.onUpdate = onUpdate;
    }

    /** The entry of the source's waveform variant, or null when it was never asked for. */
    public WaveformEntry findEntry(int variant, String path) {
        return entries.get(keyOf(variant, path));
    }

    /** The key of a source's waveform variant in entries. */
    public static String keyOf(int variant, String path) {
        return variant + ":" + path;
    }
}
