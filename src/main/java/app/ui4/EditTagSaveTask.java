/*
 * Saves edited tags and new album art for one file, then refreshes caches and the on-screen art.
 * The background step applies tags through a TrackInfo that carries only the file and path. It
 * then builds a thumbnail from tempPath and passes it to the album-art update. Each step has its
 * own try, so a failure in the first does not skip the second. Back on the UI thread, the task
 * rescans the file, dismisses the dialog, clears the image loader's memory and disk caches,
 * deletes the temp file and reloads the album art into the activity's view.
 */
package app.ui4;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.Activity_EditTag;

import app.ads.MediaUtils;
import app.ads.TrackInfo;
import app.util.CommonUtils;

import app.image.ImageLoader;
import app.image.ImageLoaderConfig;

import app.task.BackgroundTask;

public final class EditTagSaveTask extends BackgroundTask {

    public AlertDialog dialog;
    public final Activity_EditTag activity;
    public final File file;
    public final String path;
    public final String tempPath;

    public EditTagSaveTask (Activity_EditTag activity, File file, String path, String tempPath) {
        this.activity = activity;
        this.file = file;
        this.path = path;
        this.tempPath = tempPath;
    }

    @Override
    public final Object doInBackground (Object... objects) {
        // Only file and path are filled in; every other TrackInfo field is null or zero.
        TrackInfo info = new TrackInfo(null, null, null, file, path, 0, 0, null, null);
        try {
            CommonUtils.applyTagsToFile(activity, info);
        } catch(Exception ex) {
            ex.printStackTrace();
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            Bitmap bitmap = Activity_EditTag.saveThumbnail(activity, tempPath);
            Activity_EditTag.updateAlbumArt(activity, activity, bitmap);
        } catch(Exception ex) {
            ex.printStackTrace();
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }
        // Returns true whatever happened above, and onPostExecute does not read the value.
        return true;
    }

    @Override
    public final void onPreExecute () {
        AppCompatActivity context = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.loading));
        builder.setMessage(context.getResources().getString(R.string.loading));
        ProgressBar progressBar = new ProgressBar(context);
        builder.setView(progressBar);
        dialog = builder.create();
        // Not cancelable, so the user cannot dismiss the dialog while the write runs.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public final void onPostExecute (Object o) {
        final Activity_EditTag context = activity;

        try {

            // update file scan
            MediaUtils.scanMediaFiles(context, new File(path), false);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            try {
                // Both caches are cleared so the old art is not served again from memory or disk
                // after the update.
                ImageLoader memoryLoader = ImageLoader.getInstance();
                memoryLoader.init();
                ((ImageLoaderConfig) memoryLoader.configuration).memoryCache.clear();
                ImageLoader diskLoader = ImageLoader.getInstance();
                diskLoader.init();
                ((ImageLoaderConfig) diskLoader.configuration).diskCache.clear();
                // The temporary image is deleted only after both caches clear; an exception while
                // clearing leaves it on disk.
                new File(tempPath).delete();
            } catch(Exception ex) {
                ex.printStackTrace();
            }

            // update art
            ImageLoader.getInstance().cacheAlbumArt(context.prefs, context.albumId, "content://media/external/audio/albumart/" + context.albumId, context.artView);

        } catch(Exception ex) {
            // Any failure while rescanning or reloading art is printed, and the delayed event
            // below is still scheduled.
            ex.printStackTrace();
        }

        // Logs the analytics event one second later. It sits outside the try, so it runs even if
        // the refresh failed.
        new Handler().postDelayed(new FileDeleteNotifier(1), 1000);
    }
}
