package app.cache;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A disk cache of decoded images, addressed by key.
 */
public interface ImageCache {
    /** The cache file of the key (it may not exist yet). */
    File get(String key);

    /** Saves the bitmap under the key; true when it was written. */
    boolean writeBitmap(String key, Bitmap bitmap) throws FileNotFoundException;

    /** Removes every cached file. */
    void clear();
}
