package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Texture events of a TextureVideoSurface, passed on to its video callbacks.
 */
public class SurfaceTextureListenerImpl implements TextureView.SurfaceTextureListener {
    public final TextureVideoSurface view;

    public SurfaceTextureListenerImpl(TextureVideoSurface view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        view.surfaceTexture = texture;
        view.surfaceWidth = 0;
        view.surfaceHeight = 0;
        DisplayProxy holder = view.getSurfaceHolder();
        for (VideoCallback c : view.callbacks) {
            c.onSurfaceCreated(holder, 0, 0);
        }
        onSurfaceTextureSizeChanged(texture, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        view.surfaceTexture = texture;
        view.surfaceWidth = width;
        view.surfaceHeight = height;
        DisplayProxy holder = view.getSurfaceHolder();
        for (VideoCallback c : view.callbacks) {
            c.onSurfaceChanged(holder, 0, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        DisplayProxy holder = view.getSurfaceHolder();
        for (VideoCallback c : view.callbacks) {
            c.onSurfaceDestroyed(holder);
        }
        view.surfaceTexture = null;
        return view.surfaceCallback == null || view.surfaceCallback.ownsSurfaceTexture;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
