package unnamed;

import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

/**
 * Player info: a rotation change (10001) turns the render surface; every event goes on to
 * MediaVideoView's own listener.
 */
public final class InfoListener implements IntrfceMediaPlayer.OnInfoListener {
    public final MediaVideoView view;

    public InfoListener(MediaVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(IntrfceMediaPlayer mp, int what, int extra) {
        if (view.onInfoListener != null) {
            view.onInfoListener.onInfo(mp, what, extra);
        }
        if (what == 10001 && view.renderView != null) {
            view.renderView.setVideoRotation(extra);
        }
        return true;
    }
}
