/*
 * Handles the buttons of a file-access dialog: kind 0 restarts the deletion task for the selected
 * paths, and every other kind closes the activity.
 */
package app.ui4;

import android.content.DialogInterface;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess;

import app.task.BackgroundTask;

public final class FileAccessDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final ActivityFileAccess activity;

    public FileAccessDialogListener (ActivityFileAccess act, int kind) {
        this.kind = kind;
        activity = act;
    }

    @Override
    public final void onClick (DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                BackgroundTask pt = activity.pendingTask;
                // status 3 means the task has already finished
                if (pt != null && pt.status != 3) {
                    // A running MediaTask checks this flag before each path, so it stops after its
                    // current file instead of running alongside the new task.
                    pt.cancelled = true;
                }
                activity.pendingTask = new MediaTask(activity, 0);
                // The new task starts from the first selected path with its deleted count back at
                // zero.
                activity.pendingTask.execute(null);
                break;
            case 1:
                activity.finish();
                break;
            default:
                activity.finish();
        }
    }
}
