package unnamed;

/** One undoable edit of the video editor: the project JSON before and after it. */
public final class HistoryEntry {
    /** When the entry was last changed; 0 closes it to merging. */
    public long timestamp;
    /** The merge key it was made under, or null. */
    public final String key;
    public final String before;
    public String after;

    public HistoryEntry(long timestamp, String key, String before, String after) {
        this.timestamp = timestamp;
        this.key = key;
        this.before = before;
        this.after = after;
    }
}
