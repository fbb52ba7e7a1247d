/*
 * Reacts to a player error for the video view. It sets both the current and the target state to
 * -1, and for the first error only, if the view is attached to a window, shows a non-cancelable
 * dialog with a close button.
 */
package mp3.cutter.ringtone.maker.trimmer.video.widget;

import androidx.appcompat.app.AlertDialog;

import app.dialog.ActionClickListener;
import app.player.ErrorFilter;

import mp3.cutter.ringtone.maker.trimmer.R;

public final class VideoErrorListener implements ErrorFilter {
		public final ABVideoView_xtract videoView;
	
		public VideoErrorListener(ABVideoView_xtract view) { this.videoView = view; }
	
		@Override
		public final boolean accepts(int what, int extra) {
			videoView.currentState = videoView.targetState = -1;

			// Later errors skip the dialog, so dialogs do not stack; every call still returns true
			// to mark the error handled.
			if (videoView.errorCount > 0) {
				return true;
			}
			
			// The count is raised before the window check, so an error while detached also
			// suppresses dialogs for later errors.
			videoView.errorCount++;
			if (videoView.getWindowToken() == null) {
				return true;
			}
			videoView.appContext.getResources();
			new AlertDialog.Builder(videoView.getContext())
			.setMessage(R.string.unknown)
			.setPositiveButton(R.string.close, new ActionClickListener(this, 2))
			.setCancelable(false)
			.show();
			return true;
		}
}
