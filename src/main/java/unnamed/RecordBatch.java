package unnamed;

import java.util.ArrayList;

/**
 * Collects MessageRecords into an upload batch, keeping a running size and the limits of the
 * ClockProvider it was made with. It shared its loosely typed fields with UndoHistory in the first
 * commit (records in lastName, timestamps in the redo field, the source in stack); nothing calls
 * it.
 */
public final class RecordBatch {
    public final ClockProvider clockProvider;
    public ArrayList records;
    public ArrayList timestamps;
    public long totalSize;
    public Object source;

    public RecordBatch(ClockProvider clockProvider) {
        this.clockProvider = clockProvider;
    }

    /**
     * Returns false both when the record is rejected and when it was added and filled the batch;
     * only the rejected case leaves the lists unchanged.
     */
    public final boolean tryAdd(long j, MessageRecord messageRecord) {
        ClockProvider clockProvider = this.clockProvider;
        if (((ArrayList) this.records) == null) {
            this.records = new ArrayList();
        }
        if (((ArrayList) this.timestamps) == null) {
            this.timestamps = new ArrayList();
        }
        // All records of a batch must fall within the same hour as the first one.
        if (!((ArrayList) this.records).isEmpty() && (((MessageRecord) ((ArrayList) this.records).get(0)).getFrameOffset() / 1000) / 60 / 60 != (messageRecord.getFrameOffset() / 1000) / 60 / 60) {
            return false;
        }
        // The first record of a batch is always accepted whatever its size. Example: sizeLimit
        // 1000, running total 900, record of 150 gives 1050 >= 1000, so it is refused.
        long c = messageRecord.computeSize(null) + this.totalSize;
        if (!((ArrayList) this.records).isEmpty()) {
            clockProvider.config();
            if (c >= Math.max(0, ((Integer) BatchFlags.sizeLimit.get(null)).intValue())) {
                return false;
            }
        }
        this.totalSize = c;
        ((ArrayList) this.records).add(messageRecord);
        ((ArrayList) this.timestamps).add(Long.valueOf(j));
        SourceInfo sourceInfo = (SourceInfo) this.source;
        // Example: with countLimit resolving to 3, the third accepted record returns false to
        // signal a full batch; a limit of 0 or less counts as 1.
        return ((ArrayList) this.records).size() < Math.max(1, clockProvider.config().getInt(sourceInfo != null ? sourceInfo.getKey() : null, BatchFlags.countLimit));
    }

}
