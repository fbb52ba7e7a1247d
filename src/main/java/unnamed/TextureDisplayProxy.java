/*
 * Connects a media player to a TextureVideoSurface, the SurfaceTexture it holds and a texture host.
 * bindPlayer picks how to attach: players that implement IntrfceTextureHolder exchange the texture
 * directly with the view, and all other players receive a new Surface built over the texture.
 * equals, hashCode and toString treat the object as a value over its three fields.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;
import com.admob.ads.media.player.intrfce.IntrfceTextureHolder;
import com.admob.ads.media.player.intrfce.IntrfceTextureHost;

import java.util.Objects;

/**
 * Equality and hashing depend only on the three final fields, so two proxies built with the same
 * view, texture and host compare equal.
 */
public final class TextureDisplayProxy extends Checks2 implements DisplayProxy {
    public final IntrfceTextureHost textureHost;
    public final TextureVideoSurface surfaceOwner;
    public final SurfaceTexture surfaceTexture;

    public TextureDisplayProxy(TextureVideoSurface surfaceOwner, SurfaceTexture surfaceTexture, IntrfceTextureHost iTextureHost) {
        this.surfaceOwner = surfaceOwner;
        this.surfaceTexture = surfaceTexture;
        this.textureHost = iTextureHost;
    }

    @Override
    public final VideoSurface getVideoSurface() {
        // The view itself serves as the video surface.
        return this.surfaceOwner;
    }

    @Override
    public final void bindPlayer(IntrfceMediaPlayer mediaPlayer) {
        // A null player is ignored and nothing changes.
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer instanceof IntrfceTextureHolder) {
            IntrfceTextureHolder textureHolder = (IntrfceTextureHolder) mediaPlayer;
            TextureVideoSurface confiuraion = this.surfaceOwner;
            // The view's callback is marked as not owning the texture before either hand-off
            // below, whichever branch then runs.
            confiuraion.surfaceCallback.ownsSurfaceTexture = false;
            SurfaceTexture defaultBitmap = textureHolder.getSurfaceTexture();
            // A player that already holds a texture keeps it, and the view switches to that
            // texture. Otherwise the player gets this proxy's texture, with the view's callback as
            // its host.
            if (defaultBitmap != null) {
                confiuraion.setSurfaceTexture(defaultBitmap);
                return;
            }
            textureHolder.setSurfaceTexture(this.surfaceTexture);
            textureHolder.setSurfaceTextureHost(confiuraion.surfaceCallback);
            return;
        }
        // Other players get a new Surface, or null when this proxy holds no texture.
        mediaPlayer.setSurface(createSurface());
    }

    @Override
    public final Surface createSurface() {
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture == null) {
            return null;
        }
        // A new Surface is created on every call; none is cached.
        return new Surface(surfaceTexture);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TextureDisplayProxy) {
            TextureDisplayProxy displayProxy = (TextureDisplayProxy) obj;
            // The view is compared by identity, and the texture and host with Objects.equals, so
            // two null fields count as a match.
            if (this.surfaceOwner == displayProxy.surfaceOwner && Objects.equals(this.surfaceTexture, displayProxy.surfaceTexture) && Objects.equals(this.textureHost, displayProxy.textureHost)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = Objects.hashCode(this.surfaceOwner);
        // Combines the three hashes with multiplier 31 in view, texture, host order. Identical
        // views give identical hashes, so this agrees with equals.
        return Objects.hashCode(this.textureHost) + ((Objects.hashCode(this.surfaceTexture) + (hash * 31)) * 31);
    }

    @Override
    public final String toString() {
        Object[] objects = new Object[3];
        int i = 0;
        objects[0] = this.surfaceOwner;
        objects[1] = this.surfaceTexture;
        objects[2] = this.textureHost;
        // The labels are paired with the objects by index, giving for example
        // TextureDisplayProxy[t=view, u=texture, v=host], with no comma after the last entry.
        String[] strings = "t;u;v".length() == 0 ? new String[0] : "t;u;v".split(";");
        StringBuilder builder = new StringBuilder(TextureDisplayProxy.class.getSimpleName());
        builder.append("[");
        while (i < strings.length) {
            builder.append(strings[i]);
            builder.append("=");
            builder.append(objects[i]);
            if (i != strings.length - 1) {
                builder.append(", ");
            }
            i++;
        }
        builder.append("]");
        return builder.toString();
    }
}
