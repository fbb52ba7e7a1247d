/*
 * Deletes files from the background through their MediaStore entries rather than the file system.
 * doInBackground reads the context and path list from its first parameter and calls
 * deleteMediaFile once per path. A file with no matching media row is left alone.
 */
package filemanager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import app.task.BackgroundTask;

public final class DeleteFilesTask extends BackgroundTask<DeleteTaskParams, Void, Void> {
    /**
     * Delete the file through its media store entry
     */
    public static void deleteMediaFile(Context context, File file) {
        if (file == null) {
            return;
        }
        Uri uri = null;
        // Looks up the _ID of the external Files row whose DATA column equals the file's absolute
        // path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=? ",
                new String[]{file.getAbsolutePath()}, null);
        // The cursor is closed on both branches. A row that is found becomes a content Uri for
        // that id.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            uri = MediaStore.Files.getContentUri("external", id);
        } else if (cursor != null) {
            cursor.close();
        }

        // Only a file known to MediaStore is deleted, and the delete goes through the content
        // resolver.
        if (uri != null) {
            context.getContentResolver().delete(uri, null, null);
        } else {
            file.getAbsolutePath();
        }
    }

    @Override
    public final Void doInBackground(DeleteTaskParams... params) {
        // Only the first parameter object is read, even if more are passed.
        Context applicationContext = params[0].context.getApplicationContext();
        ArrayList<String> targetFileArrayList = params[0].paths;
        // With no path list, the call on null returns at once, so nothing is deleted.
        if (targetFileArrayList == null) {
            deleteMediaFile(applicationContext, null);
            return null;
        }
        int length = targetFileArrayList.size();
        for (int index = 0; index < length; index++) {
            String path = targetFileArrayList.get(index);
            deleteMediaFile(applicationContext, new File(path));
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void apRext) {

    }
}
