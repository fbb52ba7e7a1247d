package unnamed;

/** Kind 11: refreshes the hub's settings for an app before its upload batches are read. */
public final class SyncTask implements Runnable {
    public final byte kind;
    public final MeasurementHub hub;
    public final String appId;
    public final boolean force;

    public SyncTask(byte kind, MeasurementHub hub, String appId, boolean force) {
        this.kind = kind;
        this.hub = hub;
        this.appId = appId;
        this.force = force;
    }

    @Override
    public void run() {
        hub.refreshConfig();
    }
}
