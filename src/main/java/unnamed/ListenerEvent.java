package unnamed;

/** Delivers one event to an entry's listener on the entry's handler. */
public final class ListenerEvent implements Runnable {
    public final ListenerEntry entry;
    public final int what;
    public final long first;
    public final long second;

    public ListenerEvent(ListenerEntry entry, int what, long first, long second) {
        this.entry = entry;
        this.what = what;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        entry.listener.onEvent(what, first, second);
    }
}
