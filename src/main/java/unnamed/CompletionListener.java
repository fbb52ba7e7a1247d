package unnamed;

import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

/**
 * The end of the video: MediaVideoView records it and tells its own listener.
 */
public final class CompletionListener implements IntrfceMediaPlayer.OnCompletionListener {
    public final MediaVideoView view;

    public CompletionListener(MediaVideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(IntrfceMediaPlayer mp) {
        view.currentState = 5;
        view.targetState = 5;
        if (view.onCompletionListener != null) {
            view.onCompletionListener.onCompletion(mp);
        }
    }
}
