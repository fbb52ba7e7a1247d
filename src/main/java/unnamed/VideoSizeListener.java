package unnamed;

import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

/**
 * Passes a new video size and sample aspect ratio to MediaVideoView's render surface.
 */
public final class VideoSizeListener implements IntrfceMediaPlayer.OnVideoSizeChangedListener {
    public final MediaVideoView view;

    public VideoSizeListener(MediaVideoView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(IntrfceMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();
        view.videoSarNum = mp.getVideoSarNum();
        view.videoSarDen = mp.getVideoSarDen();
        if (view.videoWidth != 0 && view.videoHeight != 0 && view.renderView != null) {
            view.renderView.setVideoSize(view.videoWidth, view.videoHeight);
            view.renderView.setSurfaceSize(view.videoSarNum, view.videoSarDen);
            view.requestLayout();
        }
    }
}
