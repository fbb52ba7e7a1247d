package com.admob.ads.media.player.intrfce;

import android.graphics.SurfaceTexture;

/**
 * A player that keeps the SurfaceTexture it draws into, so the texture outlives the view.
 */
public interface IntrfceTextureHolder {
    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    SurfaceTexture getSurfaceTexture();

    void setSurfaceTextureHost(IntrfceTextureHost host);
}
