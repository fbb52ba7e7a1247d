package unnamed;

import android.graphics.SurfaceTexture;

import com.admob.ads.media.player.intrfce.IntrfceTextureHost;

/**
 * Takes back a TextureVideoSurface's texture from a player: the texture is released unless the
 * view still shows it.
 */
public class SurfaceCallback implements IntrfceTextureHost {
    public final TextureVideoSurface view;
    /** Whether the view releases its texture itself when the texture is destroyed. */
    public boolean ownsSurfaceTexture = true;

    public SurfaceCallback(TextureVideoSurface view) {
        this.view = view;
    }

    @Override
    public void releaseSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == null) {
            return;
        }
        if (view.surfaceTexture != surfaceTexture) {
            surfaceTexture.release();
        } else {
            ownsSurfaceTexture = true;
        }
    }
}
