package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The image loader's memory cache: keeps bitmaps up to maxSize bytes in all and drops the least
 * recently used ones first.
 */
public class ScrollRunner implements MemoryCache {
    public final LinkedHashMap<String, Bitmap> map = new LinkedHashMap<>(0, 0.75f, true);
    public final int maxSize;
    public int size;

    public ScrollRunner(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    @Override
    public final Bitmap get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (this) {
            return map.get(key);
        }
    }

    @Override
    public final boolean put(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            throw new NullPointerException("key == null || value == null");
        }
        synchronized (this) {
            size += bitmap.getByteCount();
            Bitmap previous = map.put(key, bitmap);
            if (previous != null) {
                size -= previous.getByteCount();
            }
        }
        trimToSize(maxSize);
        return true;
    }

    @Override
    public final Bitmap remove(String key) {
        synchronized (this) {
            Bitmap previous = map.remove(key);
            if (previous != null) {
                size -= previous.getByteCount();
            }
            return previous;
        }
    }

    @Override
    public final synchronized Collection<String> keys() {
        return new ArrayList<>(map.keySet());
    }

    @Override
    public final void clear() {
        trimToSize(-1);
    }

    private void trimToSize(int limit) {
        synchronized (this) {
            Iterator<Map.Entry<String, Bitmap>> it = map.entrySet().iterator();
            while (size > limit && it.hasNext()) {
                Map.Entry<String, Bitmap> eldest = it.next();
                size -= eldest.getValue().getByteCount();
                it.remove();
            }
        }
    }
}
