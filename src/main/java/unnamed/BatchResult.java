package unnamed;

import java.util.List;

/** The upload batches handed back to a client (ParcelableRecord entries). */
public final class BatchResult {
    public final List batches;

    public BatchResult(List batches) {
        this.batches = batches;
    }
}
