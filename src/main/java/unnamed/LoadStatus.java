package unnamed;

/** The outcome of one load; loaded turns true once it has arrived. */
public final class LoadStatus {
    public volatile boolean loaded;
}
