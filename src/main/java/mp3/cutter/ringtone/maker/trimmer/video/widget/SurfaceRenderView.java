package mp3.cutter.ringtone.maker.trimmer.video.widget;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import app.core.MultiHandler;

import render.RatioSetter;

/**
 * Draws the video on a SurfaceView; renderCallback follows its surface holder and tells the added
 * callbacks about it. A SurfaceView cannot be rotated, so rotations other than 0 are refused.
 */
public final class SurfaceRenderView extends SurfaceView implements RatioSetter {
    public final SurfaceRenderViewCallback renderCallback;
    public int videoWidth;
    public int videoHeight;
    public int sarNum;
    public int sarDen;
    public int aspectRatio;

    public SurfaceRenderView(Context context) {
        super(context);
        this.renderCallback = new SurfaceRenderViewCallback(this);
        getHolder().addCallback(this.renderCallback);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.videoWidth = width;
            this.videoHeight = height;
            getHolder().setFixedSize(width, height);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int num, int den) {
        if (num > 0 && den > 0) {
            this.sarNum = num;
            this.sarDen = den;
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degrees) {
    }

    @Override
    public void setAspectRatio(int mode) {
        this.aspectRatio = mode;
        requestLayout();
    }

    /** Adds the callback; with a surface already there it hears of it at once. */
    @Override
    public void addRenderCallback(SurfaceCallback callback) {
        this.renderCallback.callbacks.put(callback, callback);
        if (this.renderCallback.holder != null) {
            MultiHandler handler = new MultiHandler(20, this, this.renderCallback.holder);
            callback.onCreated(handler);
            if (this.renderCallback.surfaceReady) {
                callback.onChanged(handler, this.renderCallback.width, this.renderCallback.height);
            }
        }
    }

    @Override
    public void removeRenderCallback(SurfaceCallback callback) {
        this.renderCallback.callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = RatioSetter.measure(widthMeasureSpec, heightMeasureSpec, videoWidth, videoHeight, sarNum, sarDen, 0, aspectRatio);
        setMeasuredDimension(size[0], size[1]);
    }
}
