package unnamed;

import android.graphics.Bitmap;

/**
 * View and bitmap helpers.
 */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /**
     * The bitmap scaled to the given width, keeping its aspect ratio; null stays null, and a
     * bitmap of that width is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() == width || bitmap.getWidth() <= 0) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
