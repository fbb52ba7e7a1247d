/*
 * Wraps an ActionMode as an ActionCallback, so a caller given this object can close the contextual
 * bar later.
 */
package audio.list;

import androidx.appcompat.view.ActionMode;

import app.ads.ActionCallback;

/**
 * Helper class to dismiss the action mode on demand
 */
public final class ActionModeFinisher implements ActionCallback {

    public final int kind;

    public final ActionMode actionMode;

    private final static int AUDIO_LIST = 0;


    public ActionModeFinisher(ActionMode actionMode, int kind) {
        this.kind = kind;
        this.actionMode = actionMode;
    }


    @Override
    public void finishActionMode() {
        // Each kind, including the audio list's 0, finishes the mode the same way and skips a null
        // mode.
        switch (kind) {
            case AUDIO_LIST:
                if (actionMode != null) {
                    actionMode.finish();
                }
                break;
            default:
                if (actionMode != null) {
                    actionMode.finish();
                }
                break;
        }
    }
}
