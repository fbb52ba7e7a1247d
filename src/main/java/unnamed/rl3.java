package unnamed;

/** The payload of a logged event: the entry and the event. */
public final class rl3 {
    public final ld6 entry;
    public final l46 event;
    public final byte kind;

    public rl3(ld6 entry, l46 event, byte kind) {
        this.entry = entry;
        this.event = event;
        this.kind = kind;
    }
}
