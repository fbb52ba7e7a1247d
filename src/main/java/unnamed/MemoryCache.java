package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * The image loader's memory cache of decoded bitmaps.
 */
public interface MemoryCache {
    Bitmap get(String key);

    boolean put(String key, Bitmap bitmap);

    Bitmap remove(String key);

    /** A copy of the keys, safe to iterate while the cache changes. */
    Collection<String> keys();

    void clear();
}
