/* Stand-in for uCrop (com.yalantis:ucrop), which no registry serves here: the crop image view with the public members the code calls. */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureCropImageView extends CropImageView {
    private final Matrix currentImageMatrix = new Matrix();
    private final float[] values = new float[9];
    private float maxScale = 10f;
    private float minScale = 1f;
    private int doubleTapScaleSteps = 5;

    public GestureCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public float getCurrentScale() {
        currentImageMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public void setDoubleTapScaleSteps(int steps) {
        doubleTapScaleSteps = steps;
    }

    public float getDoubleTapTargetScale() {
        return getCurrentScale() * (float) Math.pow(maxScale / minScale, 1.0f / doubleTapScaleSteps);
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            currentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(currentImageMatrix);
        }
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            currentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(currentImageMatrix);
        }
    }

    public void zoomImageToPosition(float scale, float centerX, float centerY, long durationMs) {
        float target = Math.min(scale, maxScale);
        postScale(target / getCurrentScale(), centerX, centerY);
    }
}
