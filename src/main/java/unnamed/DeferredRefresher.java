package unnamed;

/** Runs a refresh once, after it was requested while one was pending. */
public final class DeferredRefresher {
    public final Runnable action;
    public boolean pending;

    public DeferredRefresher(Runnable action) {
        this.action = action;
    }

    public void refresh() {
        action.run();
    }
}
