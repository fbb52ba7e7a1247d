package com.admob.ads.media.player.intrfce;

import android.graphics.SurfaceTexture;

/**
 * Owner of a SurfaceTexture that a player hands back when it no longer draws into it.
 */
public interface IntrfceTextureHost {
    void releaseSurfaceTexture(SurfaceTexture surfaceTexture);
}
