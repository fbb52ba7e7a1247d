package unnamed;

import java.util.Map;

/** One queued upload batch as stored: where it goes, its retry state and its payload. */
public final class BatchRecord {
    public final long rowId;
    public final String destination;
    public final long lastUploadMillis;
    public final int retryCount;
    public final Map params;
    public final BatchMessage message;
    public final IndexEntry index;
    public final long timestamp;

    public BatchRecord(long rowId, String destination, long lastUploadMillis, int retryCount, Map params,
                       BatchMessage message, IndexEntry index, long timestamp) {
        this.rowId = rowId;
        this.destination = destination;
        this.lastUploadMillis = lastUploadMillis;
        this.retryCount = retryCount;
        this.params = params;
        this.message = message;
        this.index = index;
        this.timestamp = timestamp;
    }
}
