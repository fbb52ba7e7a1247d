/*
 * Reacts to audio focus changes for one of two owners, chosen by kind: 0 means the context is a
 * PopupPlayer, and any other value means it is an fltService. Both branches follow the same
 * pattern. With no media player the handler abandons focus. A gain resumes playback only if an
 * earlier transient loss paused it. A permanent loss pauses playback and clears the resume flag. A
 * transient loss pauses and sets the flag only if audio was playing. Afterwards the owner
 * refreshes its controls or state.
 */
package app.ui4;

import android.content.ContextWrapper;
import android.media.AudioManager;
import android.media.MediaPlayer;

import mp3.cutter.ringtone.maker.trimmer.act.PopupPlayer;
import mp3.cutter.ringtone.maker.trimmer.act.fltService;

public final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Decides which type context is cast to; a kind that does not match the context throws
     * ClassCastException on the first focus change.
     */
    public final int kind;
    public final ContextWrapper context;

    public AudioFocusHandler (ContextWrapper context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onAudioFocusChange (int focusChange) {
        switch (kind) {
            case 0:
                PopupPlayer player = (PopupPlayer) context;

                // With no player there is nothing to pause or resume, so focus is released instead
                // of being tracked further.
                if (player.mediaPlayer == null) {
                    player.audioManager.abandonAudioFocus(this);
                } else {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            // resumeOnFocus is set only by a transient loss, so a gain after a
                            // permanent loss, or one that was never preceded by a loss, does not
                            // restart playback.
                            if (player.resumeOnFocus) {
                                player.resumeOnFocus = false;
                                player.startPlayback();
                            }
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS:
                            // Lost focus for an unbounded amount of time: pause without resuming later
                            player.resumeOnFocus = false;
                            player.mediaPlayer.pause();
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            // Lost focus for a short time: pause playback
                            if (player.mediaPlayer.isPlaying()) {
                                player.resumeOnFocus = true;
                                player.mediaPlayer.pause();
                            }
                            break;
                    }

                    // Runs after every focus change that reaches this branch, including unmatched
                    // codes, so the controls show the current pause state.
                    player.updateControls();
                }
                break;
            default:
                // Mirrors the PopupPlayer branch, using the service's own fields and refresh step.
                fltService service = (fltService) context;

                if (service.mediaPlayer == null) {
                    service.audioManager.abandonAudioFocus(this);
                } else {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            if (service.resumeOnFocus) {
                                service.resumeOnFocus = false;
                                fltService.resumePlayback(service);
                            }
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS:
                            // Lost focus for an unbounded amount of time: pause without resuming later
                            service.resumeOnFocus = false;
                            service.mediaPlayer.pause();
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            // Lost focus for a short time: pause playback
                            if (service.mediaPlayer.isPlaying()) {
                                service.resumeOnFocus = true;
                                service.mediaPlayer.pause();
                            }
                            break;
                    }

                    // Same refresh as the popup branch, done through the service's notifier.
                    service.notifyState();
                }
                break;
        }
    }
}
