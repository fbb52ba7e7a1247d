package unnamed;

/** A host whose t holds the event logger in J. */
public final class EventLoggerHost {
    public Holder t;

    public static final class Holder {
        public EntryEventLogger J;
    }
}
