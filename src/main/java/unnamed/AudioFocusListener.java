package unnamed;

import android.media.AudioManager;

/**
 * MediaVideoView's audio focus: a loss pauses the video and marks the focus as given up.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final MediaVideoView view;

    public AudioFocusListener(MediaVideoView view) {
        this.view = view;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            view.audioFocusGranted = false;
            view.pause();
        }
    }
}
