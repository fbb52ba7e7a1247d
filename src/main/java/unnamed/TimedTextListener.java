package unnamed;

import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

/**
 * Shows the player's subtitle text in MediaVideoView's subtitle view.
 */
public final class TimedTextListener implements IntrfceMediaPlayer.OnTimedTextListener {
    public final MediaVideoView view;

    public TimedTextListener(MediaVideoView view) {
        this.view = view;
    }

    @Override
    public void onTimedText(IntrfceMediaPlayer mp, String text) {
        if (view.subTitleView != null) {
            view.subTitleView.setText(text != null ? text : "");
        }
    }
}
