package unnamed;

import java.io.File;

/**
 * One key of an LruDiskStore: its clean file is key.0, and an edit writes key.0.tmp first.
 */
public final class CacheEntry {
    public final LruDiskStore cache;
    public final String key;
    public long length;
    public boolean readable;
    public CacheEditor currentEditor;

    public CacheEntry(LruDiskStore cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    public File getCleanFile(int index) {
        return new File(cache.directory, key + "." + index);
    }

    public File getDirtyFile(int index) {
        return new File(cache.directory, key + "." + index + ".tmp");
    }
}
