package unnamed;

import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

public final class VolumeUtils {
    private VolumeUtils() {
    }

    /** Sets the volume of a player target; other targets have none. */
    public static void setVolume(Object target, float volume) {
        if (target instanceof IntrfceMediaPlayer) {
            ((IntrfceMediaPlayer) target).setVolume(volume, volume);
        }
    }
}
