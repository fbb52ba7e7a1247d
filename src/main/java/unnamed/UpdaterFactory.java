package unnamed;

/** Provides the updater's state tracker; kind tells which updater part it serves. */
public final class UpdaterFactory implements Provider3 {
    public final UpdaterStateTracker tracker;
    public final byte kind;

    public UpdaterFactory(UpdaterStateTracker tracker, byte kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return tracker;
    }
}
