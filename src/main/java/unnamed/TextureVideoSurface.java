package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A TextureView render surface. Its SurfaceTexture can be kept by a player across view changes;
 * surfaceCallback gets it back when the player lets it go.
 */
public class TextureVideoSurface extends TextureView implements VideoSurface {
    public final CopyOnWriteArrayList<VideoCallback> callbacks = new CopyOnWriteArrayList<>();
    public SurfaceCallback surfaceCallback;
    public SurfaceTextureListenerImpl textureListener;
    public SurfaceTexture surfaceTexture;
    public int surfaceWidth;
    public int surfaceHeight;
    public int videoWidth;
    public int videoHeight;
    public int aspectRatio;

    public TextureVideoSurface(Context context) {
        super(context);
    }

    /** A holder over the current texture, to bind a player to. */
    public DisplayProxy getSurfaceHolder() {
        return new TextureDisplayProxy(this, surfaceTexture, surfaceCallback);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isReady() {
        return surfaceTexture != null;
    }

    @Override
    public void addCallback(VideoCallback callback) {
        callbacks.add(callback);
        if (surfaceTexture != null) {
            DisplayProxy holder = getSurfaceHolder();
            callback.onSurfaceCreated(holder, surfaceWidth, surfaceHeight);
            callback.onSurfaceChanged(holder, 0, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeCallback(VideoCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void setAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        requestLayout();
    }

    @Override
    public void setVideoRotation(int rotation) {
        setRotation(rotation);
    }

    @Override
    public void setVideoSize(int width, int height) {
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }
}
