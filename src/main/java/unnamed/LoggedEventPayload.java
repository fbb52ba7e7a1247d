package unnamed;

/** The payload of a logged event: the entry and the event. */
public final class LoggedEventPayload {
    public final LogEntry entry;
    public final LoggedEvent event;
    public final byte kind;

    public LoggedEventPayload(LogEntry entry, LoggedEvent event, byte kind) {
        this.entry = entry;
        this.event = event;
        this.kind = kind;
    }
}
