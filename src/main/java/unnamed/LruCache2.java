package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An access-ordered map that drops its eldest entry beyond the initial capacity; the audio editor
 * keeps recent loudness results in one.
 */
public final class LruCache2 extends LinkedHashMap {
    public final int maxSize;
    public final byte kind;

    public LruCache2(int maxSize, float loadFactor, boolean accessOrder, byte kind) {
        super(maxSize, loadFactor, accessOrder);
        this.maxSize = maxSize;
        this.kind = kind;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxSize;
    }
}
