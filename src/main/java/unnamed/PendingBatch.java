/*
 * Groups entries under one BatchKey. The list starts empty and is filled by callers, while the key
 * never changes.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingBatch {
    public final ArrayList entries;
    public final BatchKey key;

    public PendingBatch(BatchKey key) {
        this.key = key;
        this.entries = new ArrayList();
    }
}
