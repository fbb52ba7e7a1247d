/*
 * Handles a click on a floating-player button by its action code: 0 toggles between pausing and
 * resuming the service's player and refreshes its views, while any other code stops the service
 * and removes its foreground notification.
 */
package app.ui4;

import android.media.MediaPlayer;
import android.view.View;

import mp3.cutter.ringtone.maker.trimmer.act.fltService;

public final class ServiceClickListener implements View.OnClickListener {
	public final int action;
	public final fltService service;
	
	public ServiceClickListener(fltService service, int action) {
		this.action = action;
		this.service = service;
	}
	
	@Override
	public final void onClick(View v) {
		fltService s = service;
		switch (action) {
			case 0: {
				MediaPlayer player = s.mediaPlayer;
				if (player != null) {
					if (player.isPlaying()) s.mediaPlayer.pause();
					else fltService.resumePlayback(s);
					s.updatePlayerViews();
				}
				break;
			}
			default: {
				s.stopSelf();
				s.stopForeground(true);
				break;
			}
		}
	}
}
