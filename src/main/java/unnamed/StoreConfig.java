package unnamed;

/**
 * One entry of the audio editor's undo history: the project's JSON before and after an edit, its
 * label and merge key, and the time (ms) it was last touched, which UndoHistory.commit uses to
 * merge quick repeats of the same key.
 */
public final class StoreConfig {
    public final long id;
    public final String label;
    public final String key;
    public final String before;
    public String after;
    public long time;

    public StoreConfig(long id, String label, String key, String before, String after, long time) {
        this.id = id;
        this.label = label;
        this.key = key;
        this.before = before;
        this.after = after;
        this.time = time;
    }
}
