/*
 * MediaPlayer that acts as its own prepared listener: it records readiness and forwards the event
 * to its PopupPlayer, which must be assigned before preparation completes.
 */
package app.ui4;

import android.media.MediaPlayer;

import mp3.cutter.ringtone.maker.trimmer.act.PopupPlayer;

public final class PreparedPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener {

    public PopupPlayer player;
    public boolean prepared;

    @Override
    public final void onPrepared (final MediaPlayer player) {
        prepared = true;
        this.player.onPrepared(player);
    }
}
