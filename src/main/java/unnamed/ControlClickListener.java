package unnamed;

import android.view.View;

import mp3.cutter.ringtone.maker.trimmer.act.fltService;

/**
 * The floating player's buttons: kind 0 plays or pauses, kind 1 stops the player.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final fltService service;
    public final byte kind;

    public ControlClickListener(fltService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        fltService s = service;
        if (kind == 0) {
            if (s.player == null || !s.player.prepared) {
                return;
            }
            if (s.player.isPlaying()) {
                s.player.pause();
                s.paused = true;
            } else {
                s.paused = false;
                s.startPlayback();
            }
            s.updatePlayButton();
        } else {
            s.stopSelf();
            s.stopForeground(true);
        }
    }
}
