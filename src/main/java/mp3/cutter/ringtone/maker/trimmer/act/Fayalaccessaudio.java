/*
 * Runs a rename or delete on media items passed in as ids, using direct file access when a path is
 * writable and falling back to a saved document-tree grant through StorageAccess otherwise.
 * onCreate resolves the ids to paths and calls handleOperation, which shows a rename dialog, a
 * delete confirmation, or the permission dialog. When the user picks a folder, onActivityResult
 * stores the tree uri, takes a persistable grant and calls handleOperation again, so the same
 * operation is retried. Deletion runs in DeleteFilesTask off the UI thread; on success it posts an
 * EventBus string, notifies the media provider and closes the activity.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.storage.access.PermissionDialog;
import com.storage.access.StorageAccess;

import java.io.File;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.utils.FileUtil;
import mp3.cutter.ringtone.maker.trimmer.utils.PermissionHelper;

import org.apache.commons.io.FilenameUtils;
import org.greenrobot.eventbus.EventBus;

public class Fayalaccessaudio extends AppCompatActivity {

    /**
     * Request code that onActivityResult requires before it saves a folder grant; results carrying
     * any other code are not saved.
     */
    private static final int REQUEST_OPEN_DOCUMENT_TREE = 818;
    private StorageAccess storageAccess;
    /**
     * Path the permission flow is about; onCreate sets it to the first path, and deleteFiles moves
     * it to the first file it could not reach.
     */
    private String currentPath;
    private ArrayList<String> filePaths;
    /**
     * Operation code from the "oprtn" extra: 501 renames, 502 deletes; it is kept so the operation
     * can be rerun after permission is granted.
     */
    private int operation;
    private DeleteFilesTask deleteTask;
    private long[] itemIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fayalacess);
        // Any touch on the root layout closes the activity, so tapping outside a dialog cancels
        // the whole operation.
        findViewById(R.id.layout).setOnTouchListener((v, event) -> {
            finish();
            return true;
        });

        storageAccess = new StorageAccess(this);
        Bundle bundle = getIntent().getExtras();
        itemIds = bundle.getLongArray("items");
        operation = bundle.getInt("oprtn");

        // With no ids or no resolvable paths, nothing runs and no dialog is shown.
        if (itemIds == null) return;
        if (itemIds.length <= 0) return;
        filePaths = PermissionHelper.getPathsFromIds(this, itemIds);
        if (filePaths == null) return;
        if (filePaths.size() <= 0) return;

        currentPath = filePaths.get(0);
        handleOperation(operation);
    }

    private void handleOperation(int operation) {
        switch (operation) {
            //rename
            case 501:
                // Rename only ever acts on the first path, even when several ids were passed.
                String path = filePaths.get(0);
                //file is accessible normally
                if (FileUtil.isWritable(path)) {
                    showRenameDialog(this, path, false);
                } else if (storageAccess.hasPermission() && getDocumentFile(path) != null) {
                    //our app already has uri
                    showRenameDialog(this, path, true);
                } else {
                    //worst case
                    showPermissionDialog(this);
                }
                break;
            //delete
            case 502:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Only the first path is checked here; later files are checked one by one in
                    // deleteFiles, which can still stop and ask for permission.
                    if (FileUtil.isWritable(currentPath) || getDocumentFile(currentPath) != null) {
                        showDeleteConfirm(this);
                    } else {
                        showPermissionDialog(this);
                    }
                } else {
                    // Below Lollipop no document-tree fallback is tried, and the confirmation is
                    // shown straight away.
                    showDeleteConfirm(this);
                }
                break;
        }
    }

    /**
     * Wrapped in runOnUiThread because deleteFiles calls this from the AsyncTask's background
     * thread, where showing a fragment is not allowed.
     */
    private static void showPermissionDialog(Context context) {
        ((Activity) context).runOnUiThread(() -> new PermissionDialog().show(((Activity) context).getFragmentManager(), ""));
    }

    //returns documentfile at that path
    private DocumentFile getDocumentFile(String path) {
        return storageAccess.getDocumentFile(new File(path));
    }

    //notifies and deletes files
    private void showDeleteConfirm(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        dialog.setTitle(getString(R.string.delete));

        // Builds the message from the names of every item id, so a multi-file delete lists them
        // all in one dialog.
        String finalfilename = PermissionHelper.getFileNames(this, itemIds);
        String message = String.format(getString(R.string.delete_desc), finalfilename);

        // Not cancelable, so the dialog closes only through OK, which starts the delete, or
        // Cancel, which finishes the activity.
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setPositiveButton(getString(android.R.string.ok), (dialog1, which) -> {
            // A delete still running from an earlier confirmation is cancelled before a new task
            // starts, so two tasks never walk filePaths at once.
            if (deleteTask != null && deleteTask.getStatus() != AsyncTask.Status.FINISHED)
                deleteTask.cancel(true);
            deleteTask = new DeleteFilesTask();
            deleteTask.execute();

        });
        dialog.setNegativeButton(getString(android.R.string.cancel), (dialog1, which) -> finish());
        dialog.show();
    }

    //renames files
    private void showRenameDialog(Context contect, String filePath, final boolean useStorageAccess) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(contect, R.style.MyAlertDialogStyle);
        final EditText editText = new EditText(contect);
        String filename = FilenameUtils.getName(filePath);
        // The extension is split off so the user edits only the base name and it is added back on
        // OK. For example, "song.mp3" shows "song", and typing "tone" gives "tone.mp3"; a name
        // with no extension is used exactly as typed.
        final String extension = FilenameUtils.getExtension(filePath).isEmpty() ? null : FilenameUtils.getExtension(filePath);
        if (extension != null)
            filename = filename.substring(0, filename.lastIndexOf("."));
        editText.setText(filename);
        dialog.setTitle(getString(R.string.rename));
        dialog.setView(editText);
        dialog.setPositiveButton(getString(android.R.string.ok), (dialog1, which) -> {
            String result = editText.getText().toString();
            File file = new File(filePath);
            // The document path renames through the granted tree. Only the File branch checks for
            // an existing target and posts "fileren".
            if (useStorageAccess) {
                DocumentFile document = storageAccess.getDocumentFile(file);
                document.renameTo(extension != null ? result + "." + extension : result);
            } else {
                File newFile = new File(file.getParent(), extension != null ? result + "." + extension : result);
                if (!newFile.exists()) {
                    if (file.renameTo(newFile))
                        EventBus.getDefault().post("fileren");
                } else {
                    Toast.makeText(contect, R.string.already_avail, Toast.LENGTH_LONG).show();
                }
            }

            // The activity closes after OK whether or not the rename worked.
            finish();
        });
        dialog.setNegativeButton(getString(android.R.string.cancel), (dialog12, which) -> finish());
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {

        // A cancelled or failed folder picker closes the activity, since the operation cannot go
        // ahead without access.
        if (resultCode != RESULT_OK)
            finish();

        //we got the required permission, now accept it by putting to shared preferences
        if (resultCode == RESULT_OK && result != null) {
            if (requestCode == REQUEST_OPEN_DOCUMENT_TREE) {
                Uri treeUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    treeUri = result.getData();
                    //save the permission to shared preferences
                    if (storageAccess.preferences != null) {
                        SharedPreferences.Editor editor = storageAccess.preferences.edit();
                        // The picked tree uri is stored as a string under "permission" in
                        // StorageAccess's preferences.
                        editor.putString("permission", result.getData().toString());
                        editor.apply();
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Takes a persistable read and write grant, so the tree uri stays usable
                        // after restarts as well as in this session.
                        getContentResolver().takePersistableUriPermission(treeUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }

                    // Reruns the pending operation, which now shows the rename or delete dialog
                    // instead of asking for permission again.
                    handleOperation(operation);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    public void onDestroy() {
        // A running delete is cancelled so it does not post events or call finish on an activity
        // that is already gone.
        if (deleteTask != null && deleteTask.getStatus() != AsyncTask.Status.FINISHED) {
            deleteTask.cancel(true);
            deleteTask = null;
        }
        super.onDestroy();
    }

    private final class DeleteFilesTask extends AsyncTask {

        /**
         * Counts files actually removed; it decides the MediaStore cleanup and the return value
         * when the task is cancelled.
         */
        int deletedCount = 0;

        @Override
        protected Object doInBackground(Object[] params) {
            return deleteFiles();
        }

        @Override
        protected void onPostExecute(Object result) {
            // The result is always the Boolean from deleteFiles.
            super.onPostExecute((Boolean) result);

            // False means the loop stopped for the permission dialog or nothing was deleted before a
            // stop, so the activity stays open for the permission dialog.
            if ((Boolean) result) {
                EventBus.getDefault().post("filedel");
                getContentResolver().notifyChange(Uri.parse("content://media"), null);
                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private Boolean deleteFiles() {
            // Each path picks the first strategy that works: a plain File delete, then a
            // DocumentFile delete through the saved tree. A file neither can reach ends the loop,
            // and files already deleted stay deleted.
            for (String filePath : filePaths) {
                if (isCancelled())
                    return deletedCount > 0;

                //if file already accessible then normal deletion
                if (FileUtil.isWritable(filePath)) {
                    try {
                        File file = new File(filePath);
                        if (file.delete())
                            deletedCount++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (storageAccess.hasPermission() && getDocumentFile(filePath) != null) {
                    //our app has the root access, so delete from there
                    try {
                        DocumentFile file = storageAccess.getDocumentFile(new File(filePath));
                        if (file.delete())
                            deletedCount++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //request the root uri to access the file
                    currentPath = filePath;
                    // After this, onActivityResult reruns operation 502, which shows the
                    // confirmation again for the whole list.
                    showPermissionDialog(Fayalaccessaudio.this);
                    //cannot proceed more than one file
                    return false;
                }
            }

            //delete from MediaStore
            if (deletedCount > 0) {
                try {
                    // Builds a selection over every item id, not only the ones whose files were
                    // removed. For example, ids {12, 40} give "_id IN (12,40)".
                    StringBuilder builder = new StringBuilder();
                    builder.append("_id IN (");
                    for (int i = 0; i < itemIds.length; i++) {
                        builder.append(itemIds[i]);
                        if (i < itemIds.length - 1)
                            builder.append(",");
                    }
                    builder.append(")");
                    getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, builder.toString(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return true;
        }
    }
}
