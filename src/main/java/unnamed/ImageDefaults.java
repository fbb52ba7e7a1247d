package unnamed;

import android.graphics.Bitmap;

/**
 * Defaults of the image loader's disk caches.
 */
public final class ImageDefaults {
    private ImageDefaults() {
    }

    /** The format cached bitmaps are written in. */
    public static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
}
