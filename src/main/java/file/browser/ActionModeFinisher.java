/*
 * Callback handed to menu actions so they can end the action mode; both action codes do the same
 * thing, finishing the mode if one was given.
 */
package file.browser;

import androidx.appcompat.view.ActionMode;

import app.media.files.ActionCallback;

public final class ActionModeFinisher implements ActionCallback, app.ads.ActionCallback {
	public final int action;
	public final ActionMode actionMode;
	
	public ActionModeFinisher(ActionMode actionMode, int action) {
		this.action = action;
		this.actionMode = actionMode;
	}
	
	@Override
	public final void finishActionMode() {
		switch (action) {
			case 0: {
				ActionMode a = actionMode;
				if (a != null) a.finish();
				break;
			}
			default: {
				ActionMode a = actionMode;
				if (a != null) a.finish();
				break;
			}
		}
	}
}
