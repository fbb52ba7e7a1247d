package unnamed;

import android.media.MediaPlayer;

import mp3.cutter.ringtone.maker.trimmer.act.fltService;

/**
 * The floating player's MediaPlayer: it is its own prepared listener, records that it is prepared
 * and starts playback in its service.
 */
public final class ServicePlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener {
    public fltService service;
    public boolean prepared;

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        service.durationMs = mp.getDuration();
        service.startPlayback();
        service.updatePlayButton();
    }
}
