/*
 * Turns a decoded Bitmap into a NativeAdImageStub. apply wraps the bitmap in a BitmapDrawable and
 * pairs it with the parsed uri, scale, width and height fixed at construction, so one immutable
 * mapper can serve many calls.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.google.common.base.Function;

public final class BitmapDrawableMapper implements Function {
    public final String uri;
    public final double scale;
    public final int width;
    public final int height;

    public BitmapDrawableMapper(final double scale, final int width, final int height, final String uri) {
        super();
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object apply(final Object o) {
        final Bitmap bitmap = (Bitmap) o;
        // The cast throws ClassCastException for any input that is not a Bitmap.
        // Resources.getSystem() supplies system resources rather than app resources, and the final
        // null fills the stub's last constructor argument.
        return new NativeAdImageStub(new BitmapDrawable(Resources.getSystem(), bitmap), Uri.parse(this.uri), this.scale, this.width, this.height, null);
    }
}
