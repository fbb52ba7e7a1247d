/*
 * Bitmap drawable created without a bitmap that holds its ThumbnailLoadTask only through a weak
 * reference, so the drawable does not keep the task from being garbage collected.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class WeakBitmapDrawable extends BitmapDrawable {
    public static final int defaultType = 0;
    public final WeakReference ownerRef;

    public WeakBitmapDrawable(Resources resources, ThumbnailLoadTask thumbnailLoadTask) {
        super(resources, (Bitmap) null);
        this.ownerRef = new WeakReference(thumbnailLoadTask);
    }
}
