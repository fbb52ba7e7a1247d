package unnamed;

import android.view.Surface;

import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

/**
 * A ready render surface of a VideoSurface, which a player can be bound to.
 */
public interface DisplayProxy {
    VideoSurface getVideoSurface();

    void bindPlayer(IntrfceMediaPlayer mediaPlayer);

    Surface createSurface();
}
