package unnamed;

/** Size limits of the transport event store: the database size and the payload bytes kept in one row. */
public final class EventStoreLimits {
    public static final EventStoreLimits DEFAULT = new EventStoreLimits(10485760L, 81920);
    public final long maxStorageSizeInBytes;
    public final int maxBlobByteSizePerRow;

    public EventStoreLimits(long maxStorageSizeInBytes, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }
}
