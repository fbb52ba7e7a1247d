package unnamed;

/** Builds an event; source supplies the executor its work is scheduled on. */
public final class EventBuilder {
    public Object source;
}
