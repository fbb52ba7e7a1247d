/*
 * A media player that serves as its own prepared listener. Once prepared, and only while the
 * service still holds a player, it starts playback and shows the seek bar and duration when the
 * duration is nonzero. It then requests transient audio focus, reschedules the service handler's
 * message 1 for 200 ms later and refreshes the player views.
 */
package app.ui4;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.ads.MediaUtils;

import mp3.cutter.ringtone.maker.trimmer.act.fltService;

public final class PlayerPreparedListener extends MediaPlayer implements MediaPlayer.OnPreparedListener {
	public fltService service;
	public boolean prepared;
	
	@Override
	public final void onPrepared(MediaPlayer mp) {
		prepared = true;
		fltService s = service;
		if (s.mediaPlayer != null) {
			s.mediaPlayer = (PlayerPreparedListener) mp;
			s.mediaPlayer.start();
			if (s.mediaPlayer != null) {
				s.duration = s.mediaPlayer.getDuration();
				
				if (s.duration != 0) {
					s.seekBar.setVisibility(View.VISIBLE);
					s.durationText.setText(MediaUtils.formatDuration(s, s.duration / 1000));
				}
				s.seekBar.setOnSeekBarChangeListener(s);
				s.audioManager.requestAudioFocus(s.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
				Handler handler = s.handler;
				if (handler != null) {
					// Pending copies of message 1 are removed first so only one update is queued.
					Message m = handler.obtainMessage(1);
					handler.removeMessages(1);
					handler.sendMessageDelayed(m, 200);
				}
				s.updatePlayerViews();
			}
		}
	}
}
