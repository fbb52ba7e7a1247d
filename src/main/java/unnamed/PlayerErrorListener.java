package unnamed;

import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

/**
 * A player error: MediaVideoView enters the error state and tells its own listener.
 */
public final class PlayerErrorListener implements IntrfceMediaPlayer.OnErrorListener {
    public final MediaVideoView view;

    public PlayerErrorListener(MediaVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onError(IntrfceMediaPlayer mp, int what, int extra) {
        view.currentState = -1;
        view.targetState = -1;
        view.openPending = false;
        return view.onErrorListener != null && view.onErrorListener.onError(mp, what, extra);
    }
}
