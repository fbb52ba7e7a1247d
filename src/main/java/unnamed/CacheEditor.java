package unnamed;

import java.io.IOException;

/**
 * The open edit of one CacheEntry. written marks that a new entry got its value; hasErrors is set
 * by a FaultHidingOutputStream when writing the dirty file failed.
 */
public final class CacheEditor {
    public final LruDiskStore cache;
    public final CacheEntry entry;
    public final boolean[] written;
    public boolean hasErrors;

    public CacheEditor(LruDiskStore cache, CacheEntry entry) {
        this.cache = cache;
        this.entry = entry;
        this.written = entry.readable ? null : new boolean[1];
    }

    public void abort() throws IOException {
        cache.completeEdit(this, false);
    }
}
