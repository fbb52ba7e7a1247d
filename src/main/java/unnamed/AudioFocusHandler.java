package unnamed;

import android.media.AudioManager;

import mp3.cutter.ringtone.maker.trimmer.act.fltService;

/**
 * Audio focus of the floating player: a loss pauses it, a regained focus resumes what the loss
 * paused.
 */
public final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    public final fltService service;
    public final byte kind;
    public boolean pausedByLoss;

    public AudioFocusHandler(fltService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        fltService s = service;
        if (s.player == null || !s.player.prepared) {
            return;
        }
        if (focusChange < 0) {
            if (s.player.isPlaying()) {
                s.player.pause();
                pausedByLoss = true;
                s.updatePlayButton();
            }
        } else if (focusChange > 0 && pausedByLoss && !s.paused) {
            pausedByLoss = false;
            s.startPlayback();
            s.updatePlayButton();
        }
    }
}
