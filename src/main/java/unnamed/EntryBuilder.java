package unnamed;

/** Builds an EntryMessage. */
public final class EntryBuilder extends ForwardingBase {
    public EntryBuilder(EntryMessage message) {
        super(message);
    }

    @Override
    protected Object copyOf(Object message) {
        EntryMessage entry = (EntryMessage) message;
        return new EntryMessage(entry.timestamp, entry.body);
    }
}
