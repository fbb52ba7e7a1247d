/*
 * Writes edited tag data to a track file in the background while a non-cancelable loading dialog
 * blocks the editing screen. onPreExecute shows the dialog. doInBackground applies the tags and,
 * only on success, posts a runnable to the UI thread. onPostExecute then rescans the file,
 * dismisses the dialog and schedules a delayed analytics event.
 */
package app.ui4;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.Activity_EditTag;

import app.ads.MediaUtils;
import app.ads.TrackInfo;
import app.task.BackgroundTask;
import app.util.CommonUtils;

public final class EditTagLoadingTask extends BackgroundTask {

    public final Activity_EditTag activity;
    public final TrackInfo info;
    public AlertDialog dialog;

    public EditTagLoadingTask (Activity_EditTag activity, TrackInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final Object doInBackground (Object[] voids) {
        try {
            // Any exception or error from writing is printed and swallowed, so the method always
            // returns null and onPostExecute still runs.
            if (CommonUtils.applyTagsToFile(activity, info)) {
                activity.runOnUiThread(new com.android.billingclient.api.p_2(this, 7));
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPreExecute () {
        Context context = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.loading));
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public final void onPostExecute (Object o) {
        try {

            // update file scan
            MediaUtils.scanMediaFiles(activity, new File(info.path), false);
            // The guard skips a dialog that was never created or is already gone.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // Scheduled outside the try, so the event is logged one second later even if the rescan
        // threw.
        new Handler().postDelayed(new FileDeleteNotifier(0), 1000);
    }
}
