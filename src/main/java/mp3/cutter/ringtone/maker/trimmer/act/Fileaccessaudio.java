/*
 * Runs a delete or rename on audio files picked elsewhere, starting from media-store IDs passed in
 * the launching intent's "items" extra and an operation code in "oprtn". onCreate resolves the IDs
 * to paths with MediaQueryHelper and calls handleOperation, which opens a confirm or rename dialog
 * when the file can be written directly or through a DocumentFile, and the permission dialog
 * otherwise. Confirmed deletes run in DeleteFilesTask off the main thread, then remove the
 * matching MediaStore rows and post "filedel" on EventBus. A successful direct-file rename posts
 * "fileren". When a storage grant comes back in onActivityResult, its tree URI is saved under
 * "permission" and the stored operation is run again.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import app.storage.helper.PermissionRequestDialog;
import app.storage.helper.StorageAccess;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import core.audio.media.file.query.util.AppConfig;
import core.audio.media.file.query.util.MediaQueryHelper;

import java.io.File;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;

import org.apache.commons.io.FilenameUtils;
import org.greenrobot.eventbus.EventBus;

public class Fileaccessaudio extends AppCompatActivity {

    /**
     * The work is posted to the UI thread so DeleteFilesTask can call this from its background
     * thread; the context is cast, so it must be an Activity.
     */
    public static void showErrorDialog(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new PermissionRequestDialog().show(((Activity) context).getFragmentManager(), "");
            }
        });
    }

    /**
     * The delete branch of handleOperation treats a null result as having no access to that path.
     */
    public final DocumentFile getDocumentFile(String path) {
        return storage.getDocumentFile(new File(path));
    }

    /**
     * Media-store IDs from the "items" extra; besides giving the paths, they build the WHERE
     * clause that removes MediaStore rows after deleting.
     */
    public long[] itemIds;
    /**
     * Paths resolved from itemIds in onCreate; rename only ever uses the first entry.
     */
    public ArrayList<String> filePaths;
    /**
     * Kept so onActivityResult can repeat the same operation once a storage grant arrives.
     */
    public int operation;
    /**
     * Starts as the first path; DeleteFilesTask overwrites it with the path it could not reach, so
     * a repeated delete check tests that path.
     */
    public String currentPath;

    public StorageAccess storage;

    /**
     * Held so a second OK press or onDestroy can cancel a task that is still running.
     */
    public DeleteFilesTask deleteTask;

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must choose; if the
     * file-name lookup throws, the message stays null and the dialog still appears.
     */
    public final void showDeleteDialog(Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDark);
        // Setting Dialog Title
        alertDialog.setTitle(getString(R.string.delete));
        // Setting Dialog Message
        String msg = null;
        try {
            msg = String.format(getString(R.string.delete_desc), MediaQueryHelper.getFileNames(this, itemIds));
        } catch (Exception e) {
            e.printStackTrace();
        }
        alertDialog.setCancelable(false);
        alertDialog.setMessage(msg);
        // Setting Positive "OK" Button
        alertDialog.setPositiveButton(getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A task that is still running is cancelled first, so it stops at its next
                        // isCancelled check instead of walking filePaths alongside the new task.
                        if (deleteTask != null && deleteTask.getStatus() != AsyncTask.Status.FINISHED) {
                            deleteTask.cancel(true);
                        }
                        deleteTask = new DeleteFilesTask();
                        deleteTask.execute();
                    }
                });
        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton(getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        alertDialog.show();
    }

    /**
     * The edit box shows the name without its extension, which is added back on OK; for
     * "/music/song.mp3" the box shows "song", and typing "tune" renames to "tune.mp3".
     * withDocumentFile chooses between a DocumentFile rename and a java.io.File rename.
     */
    public final void showRenameDialog(Context context, final String path, final boolean withDocumentFile) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDark);
        final EditText editText = new EditText(context);
        final String currentName = FilenameUtils.getName(path);
        final String currentExtension = FilenameUtils.getExtension(path);
        // getExtension returns an empty string, not null, for names without an extension
        final boolean hasExtension = currentExtension != null && !currentExtension.isEmpty();

        String nameWithoutExtension;
        if (hasExtension) {
            // lastIndexOf keeps earlier dots, so "a.b.mp3" shows as "a.b".
            nameWithoutExtension = currentName.substring(0, currentName.lastIndexOf("."));
        } else {
            nameWithoutExtension = currentName;
        }

        editText.setText(nameWithoutExtension);
        // Setting Dialog Title
        alertDialog.setTitle(getString(R.string.rename));
        alertDialog.setView(editText);
        // Setting Positive "OK" Button
        alertDialog.setPositiveButton(getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = editText.getText().toString();
                        File file = new File(path);

                        if (withDocumentFile) {
                            DocumentFile documentFile = storage.getDocumentFile(file);
                            if (hasExtension) {
                                newName = new StringBuilder(newName).append(".").append(currentExtension).toString();
                            }
                            // On this branch, the boolean from renameTo is not read and no event
                            // is posted; only the direct-file branch reports its outcome.
                            documentFile.renameTo(newName);
                        } else {
                            if (hasExtension) {
                                newName = new StringBuilder(newName).append(".").append(currentExtension).toString();
                            }
                            File newFile = new File(file.getParent(), newName);

                            // An existing target is never overwritten; success alone posts
                            // "fileren" for subscribers to refresh.
                            if (newFile.exists()) {
                                Toast.makeText(context, R.string.already_avail, Toast.LENGTH_LONG).show();
                            } else if (!file.renameTo(newFile)) {
                                Toast.makeText(context, R.string.failed, Toast.LENGTH_LONG).show();
                            } else {
                                EventBus.getDefault().post("fileren");
                            }
                        }

                        // The activity closes after OK whatever the outcome, with the Toasts
                        // staying visible.
                        finish();
                    }
                });

        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton(getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_file);

        // A touch anywhere on the root layout closes the activity, and returning true consumes the
        // event.
        findViewById(R.id.layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return true;
            }
        });

        storage = new StorageAccess(this);

        // If the ID array is missing or empty, or resolves to no paths, no dialog opens and the
        // activity stays until touched.
        Bundle extras = getIntent().getExtras();
        itemIds = extras.getLongArray("items");
        operation = extras.getInt("oprtn");

        if (itemIds != null && itemIds.length >= 1) {
            filePaths = MediaQueryHelper.getPaths(this, itemIds);
            if (filePaths != null && filePaths.size() >= 1) {
                currentPath = filePaths.get(0);
                handleOperation(operation);
            }
        }
    }

    /**
     * Delete checks access only for currentPath; the other paths are checked one by one inside
     * DeleteFilesTask. Rename also needs a stored "permission" entry before it tries a
     * DocumentFile.
     */
    public final void handleOperation(int operation) {
        switch (operation) {
            // delete
            case 502:
                if (AppConfig.canWriteDirectly(currentPath) || getDocumentFile(currentPath) != null) {
                    showDeleteDialog(this);
                } else {
                    showErrorDialog(this);
                }
                break;

            // rename
            case 501:
                String path = filePaths.get(0);
                if (AppConfig.canWriteDirectly(path)) {
                    showRenameDialog(this, path, false);
                } else {
                    // The "permission" entry holds the tree URI saved in onActivityResult; any
                    // non-null value counts as a stored grant.
                    boolean success = storage.preferences.getString("permission", null) != null;
                    if (success && storage.getDocumentFile(new File(path)) != null) {
                        showRenameDialog(this, path, true);
                    } else {
                        showErrorDialog(this);
                    }
                }
                break;

        }
    }

    /**
     * filePaths and itemIds must be filled before execute, because the loop and the WHERE clause
     * read them.
     */
    public class DeleteFilesTask extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Counts files actually removed, and decides the return value when the task is cancelled.
         */
        public int deletedCount = 0;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // Stops at cancellation, returning whether anything was deleted so far, or at the
            // first path with no access, returning false so the permission dialog stays open.
            for (String path : filePaths) {
                if (isCancelled()) {
                    return deletedCount > 0;
                }
                // Direct File deletion is tried first, then the stored grant through DocumentFile;
                // an exception on one file is logged and the loop moves on.
                if (AppConfig.canWriteDirectly(path)) {
                    try {
                        File file = new File(path);
                        if (file.delete()) {
                            deletedCount++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    boolean success = storage.preferences.getString("permission", null) != null;
                    if (success && storage.getDocumentFile(new File(path)) != null) {
                        try {
                            if (storage.getDocumentFile(new File(path)).delete()) {
                                deletedCount++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Recording the failing path lets handleOperation, when it is run again
                        // after a grant, test the path that actually failed.
                        currentPath = path;
                        showErrorDialog(Fileaccessaudio.this);
                        return false;
                    }
                }
            }

            // One delete call removes the MediaStore rows for every ID in itemIds, whether or not
            // its file was among those deleted; IDs {3, 7, 12} give "_id IN (3,7,12)".
            if (deletedCount > 0) {
                try {
                    StringBuilder where = new StringBuilder();
                    where.append(MediaStore.Audio.Media._ID + " IN (");
                    for (int j = 0; j < itemIds.length; j++) {
                        where.append(itemIds[j]);
                        if (j < itemIds.length - 1) {
                            where.append(",");
                        }
                    }
                    where.append(")");
                    getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            where.toString(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // True whenever the loop finishes, even when no file could be deleted.
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // False after a cancelled stop with nothing deleted or a stop at a path with no
            // access; the activity then stays open.
            if (result) {
                EventBus.getDefault().post("filedel");
                // Notifying the media root URI makes observers of media content re-query before
                // the activity closes.
                getContentResolver().notifyChange(Uri.parse("content://media"), null);
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK closes the activity; super is still called below.
        if (resultCode != Activity.RESULT_OK) {
            finish();
        }

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // result of the storage access request
                if (requestCode == 818) {
                    Uri treeUri = data.getData();
                    SharedPreferences sp = storage.preferences;
                    if (sp != null) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("permission", data.getData().toString());
                        editor.apply();
                    }
                    getContentResolver().takePersistableUriPermission(
                            treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    handleOperation(operation);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, so this neither posts "filedel" nor calls
        // finish.
        if (deleteTask != null && deleteTask.getStatus() != AsyncTask.Status.FINISHED) {
            deleteTask.cancel(true);
            deleteTask = null;
        }
        super.onDestroy();
    }
}
