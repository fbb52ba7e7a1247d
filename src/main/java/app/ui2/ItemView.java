/*
 * Declares a view wrapper that reports its view, id, position, size and active state, and accepts
 * a drawable or bitmap, each returning a boolean.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface ItemView {

    View getView();

    int getId();

    boolean applyDrawable(Drawable paramDrawable);

    int getPosition();

    boolean applyBitmap(Bitmap paramBitmap);

    boolean isActive();

    int getWidth();

    int getHeight();
}
