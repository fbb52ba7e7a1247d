package app.events;

/** An item waiting in MultiHandler's queue; next links to the one queued after it. */
public class PendingItem {
    public PendingItem next;
}
