package unnamed;

import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

/**
 * Keeps the buffered percentage of MediaVideoView's player.
 */
public final class BufferingListener implements IntrfceMediaPlayer.OnBufferingUpdateListener {
    public int percent;

    @Override
    public void onBufferingUpdate(IntrfceMediaPlayer mp, int percent) {
        this.percent = percent;
    }
}
