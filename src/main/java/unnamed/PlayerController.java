package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * Audio focus for a post-save sheet's preview player: request before playing, abandon on pause,
 * release when the sheet goes. Focus changes go to the listener (which pauses on a loss).
 */
public final class PlayerController {
    public final AudioManager audioManager;
    public final AudioFocusRequest focusRequest;
    public boolean held;

    public PlayerController(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setOnAudioFocusChangeListener(listener)
                .build();
    }

    /** True when focus is held, asking for it first when it is not. */
    public boolean request() {
        if (!held) {
            held = audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return held;
    }

    public void abandon() {
        if (held) {
            audioManager.abandonAudioFocusRequest(focusRequest);
            held = false;
        }
    }

    public void release() {
        abandon();
    }
}
