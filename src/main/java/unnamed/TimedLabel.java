package unnamed;

/** A proxy file of a source: its path (label) and the source size it was made from (timestamp). */
public final class TimedLabel {
    public final long timestamp;
    public final String label;

    public TimedLabel(long timestamp, String label) {
        this.timestamp = timestamp;
        this.label = label;
    }
}
