/* Stand-in for uCrop's CropImageView (com.yalantis:ucrop), which no registry serves here: the members the code calls. */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class CropImageView extends ImageView {
    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract float getCurrentScale();

    public abstract float getMaxScale();

    public abstract float getMinScale();

    public abstract void postScale(float deltaScale, float px, float py);

    /** Scales the image to scale about (centerX, centerY), never past the maximum scale. */
    public void zoomInImage(float scale, float centerX, float centerY) {
        if (scale <= getMaxScale()) {
            postScale(scale / getCurrentScale(), centerX, centerY);
        }
    }

    /** Scales an image smaller than the minimum scale back up so that it covers the view again. */
    public void setImageToWrapCropBounds(boolean animate) {
        float scale = getCurrentScale();
        if (scale < getMinScale()) {
            postScale(getMinScale() / scale, getWidth() / 2f, getHeight() / 2f);
        }
    }
}
