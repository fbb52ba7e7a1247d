package mp3.cutter.ringtone.maker.trimmer.video.widget;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import app.core.MultiHandler;

import render.RatioSetter;

/**
 * Draws the video on a TextureView; renderCallback follows its SurfaceTexture and tells the added
 * callbacks about it.
 */
public final class TextureRenderView extends TextureView implements RatioSetter {
    public final TextureRenderViewCallback renderCallback;
    public int videoWidth;
    public int videoHeight;
    public int sarNum;
    public int sarDen;
    public int rotation;
    public int aspectRatio;

    public TextureRenderView(Context context) {
        super(context);
        this.renderCallback = new TextureRenderViewCallback(this);
        setSurfaceTextureListener(this.renderCallback);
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
        this.rotation = degrees;
        setRotation(degrees);
        requestLayout();
    }

    @Override
    public void setAspectRatio(int mode) {
        this.aspectRatio = mode;
        requestLayout();
    }

    /** Adds the callback; with a texture already there it hears of it at once. */
    @Override
    public void addRenderCallback(SurfaceCallback callback) {
        this.renderCallback.callbacks.put(callback, callback);
        if (this.renderCallback.surfaceTexture != null) {
            MultiHandler handler = new MultiHandler(21, this, this.renderCallback.surfaceTexture);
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
        int[] size = RatioSetter.measure(widthMeasureSpec, heightMeasureSpec, videoWidth, videoHeight, sarNum, sarDen, rotation, aspectRatio);
        setMeasuredDimension(size[0], size[1]);
    }
}
