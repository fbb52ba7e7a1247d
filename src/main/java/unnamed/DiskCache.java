package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

/**
 * The image loader's disk cache of decoded images, keyed by image uri.
 */
public interface DiskCache {
    /** The cache file for the key; it may not exist (or be null) when nothing is stored. */
    File getFile(String key);

    /** Stores the bitmap under the key; true when it was written. */
    boolean putBitmap(String key, Bitmap bitmap) throws IOException;

    /** Removes every stored image. */
    void clear();
}
