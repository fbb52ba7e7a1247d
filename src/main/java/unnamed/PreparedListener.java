package unnamed;

import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

/**
 * A prepared player: MediaVideoView records the state, seeks to the position asked for meanwhile
 * and starts when playback was requested, then tells its own listener.
 */
public final class PreparedListener implements IntrfceMediaPlayer.OnPreparedListener {
    public final MediaVideoView view;

    public PreparedListener(MediaVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(IntrfceMediaPlayer mp) {
        view.openPending = false;
        view.currentState = 2;
        if (view.onPreparedListener != null) {
            view.onPreparedListener.onPrepared(mp);
        }
        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();
        if (view.renderView != null && view.videoWidth > 0 && view.videoHeight > 0) {
            view.renderView.setVideoSize(view.videoWidth, view.videoHeight);
            view.renderView.setSurfaceSize(view.videoSarNum, view.videoSarDen);
        }
        int seek = view.seekWhenPrepared;
        if (seek != 0) {
            view.seekTo(seek);
        }
        if (view.targetState == 3 || view.autoPlayEnabled && view.targetState != 4) {
            view.start3();
        }
        if (view.renderModeChanged) {
            view.renderModeChanged = false;
            view.restoreAfterRender();
        }
    }
}
