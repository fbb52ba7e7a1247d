package unnamed;

/** An event logger: v builds an entry for a source, s logs it with a code and its payload. */
public abstract class EntryEventLogger {
    public Slot d;

    public abstract LogEntry v(LogEntrySource source);

    public abstract void s(LogEntry entry, int code, LoggedEventPayload payload);

    public static final class Slot {
        public Object x;
    }
}
