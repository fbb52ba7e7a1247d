/*
 * Renames a file to the text entered in a dialog, then closes the activity. When an extension is
 * given, it is appended after a dot. With scoped storage the rename goes through the storage
 * helper's document file. Otherwise a java.io rename runs in the same directory, refusing a name
 * that already exists and logging fileren on success.
 */
package app.ui4;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess;

import unnamed.Analytics;

public final class RenameFileListener implements DialogInterface.OnClickListener {

    public final ActivityFileAccess activity;
    public final EditText input;
    public final String path;
    public final String extension;
    public final boolean useScopedStorage;
    public final ActivityFileAccess context;

    public RenameFileListener(ActivityFileAccess activity, EditText input, String path,
                              String extension, boolean useScopedStorage, ActivityFileAccess context) {
        this.activity = activity;
        this.input = input;
        this.path = path;
        this.extension = extension;
        this.useScopedStorage = useScopedStorage;
        this.context = context;
    }

    @Override
    public final void onClick (DialogInterface dialog, int which) {
        String newName = input.getText().toString();

        File currentFile = new File(path);
        if (extension != null) {
            // For example, input song with extension mp3 gives song.mp3; a null extension keeps
            // the name exactly as typed.
            newName = newName + "." + extension;
        }

        if (useScopedStorage) {
            // This branch has no existence check, toast or analytics event; the result of the
            // rename is not inspected.
            activity.storageHelper.getDocumentFile(currentFile).renameTo(newName);
        } else {
            // The new file is placed in the same parent directory as the old one.
            File newFile = new File(currentFile.getParent(), newName);
            if (newFile.exists()) {
                Toast.makeText(context, R.string.already_avail, Toast.LENGTH_LONG).show();
            } else {
                if (currentFile.renameTo(newFile)) {
                    Analytics.getInstance().logEvent("fileren");
                } else {
                    Toast.makeText(context, R.string.failed, Toast.LENGTH_LONG).show();
                }
            }
        }

        // Runs in every case, including after a failure toast.
        activity.finish();
    }
}
