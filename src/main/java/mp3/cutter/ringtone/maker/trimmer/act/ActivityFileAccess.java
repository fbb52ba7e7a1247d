/*
 * Runs a rename or delete on media items passed in by id, and has no screen content of its own.
 * onCreate reads the ids, the operation code and the media type from the launch extras. It
 * resolves the ids through MediaStore to the paths of files that still exist, stores the first
 * path as currentPath and calls performOperation. Rename shows a name dialog once the path is
 * local or the saved tree grant finds a document for it. Delete shows a confirmation listing
 * titles below Android R, and from R on hands the ids to the system delete request through
 * intentLauncher. onActivityResult saves a granted storage tree in storageHelper's preferences and
 * reruns the saved operation.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import mp3.cutter.ringtone.maker.trimmer.R;
import unnamed.AlertDialogBuilder;
import unnamed.AlertParams;
import unnamed.ButtonListener;
import unnamed.DataConverter;
import unnamed.DelegatingListener;
import unnamed.ErrorRunnable;
import unnamed.FileLoader;
import unnamed.ImageUtils;
import unnamed.MediaSessionController;
import unnamed.MediaUtils;
import unnamed.RenameFileListener;
import unnamed.TaskState;
import unnamed.ViewTouchHandler;

public class ActivityFileAccess extends AppCompatActivity {
    /**
     * Media ids from the "items" extra; they select the rows for the path lookup and for the
     * delete title list or the delete request.
     */
    public long[] itemIds;
    // mediaType: 112 = audio, 113 = video
    public int operation, mediaType = 112;
    /**
     * Absolute paths of the files for itemIds that still exist, filled in onCreate; it stays null
     * when the query returns nothing, and rename reads only its first entry.
     */
    public ArrayList filePaths;
    /**
     * The first resolved path; the pre-R delete branch checks it against local storage before
     * confirming.
     */
    public String currentPath;
    public FileLoader loader;
    /**
     * Built in the constructor because it is final; the delete branch for Android R and later
     * launches the system delete request through it.
     */
    public final ActivityResultLauncher<IntentSenderRequest> intentLauncher;
    /**
     * Created in onCreate before performOperation runs; its preferences hold the saved
     * "permission" tree uri, and findDocument returns null when a File has no document under that
     * grant.
     */
    public MediaSessionController storageHelper;

    public static final int NO_REQUEST = 0;

    public ActivityFileAccess() {
        DelegatingListener runnable = new DelegatingListener(this, (byte) 2);
        intentLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), runnable::onActivityResult);
    }


    /**
     * Fills an EditText with the current name and shows OK and Cancel; the OK listener receives
     * the editor, old path, extension and isSD so it can do the rename.
     */
    public final void showRenameDialog(ActivityFileAccess mActivity, final String oldPath, boolean isSD) {
        AlertDialogBuilder builder = new AlertDialogBuilder(mActivity);
        final EditText editText = new EditText(mActivity);
        String fileName = DataConverter.getFileName(oldPath);
        String ext = DataConverter.getExtension(oldPath);
        // When an extension is found, the text is cut at the last dot, so "song.mp3" shows "song";
        // otherwise the whole name is shown.
        editText.setText(ext != null ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName);
        AlertParams params = (AlertParams) builder.params;
        params.title = getString(R.string.title_new_name);
        params.view = editText;

        builder.setPositiveButton(getString(android.R.string.ok),
                new RenameFileListener(this, editText,
                        oldPath, ext, isSD, mActivity));
        builder.setNegativeButton(getString(android.R.string.cancel),
                new ButtonListener(this, (byte) 2));

        builder.show();
    }


    // request: 501 = rename, 502 = delete
    public final void performOperation(int request) {
        final String path;
        switch (request) {
            case 502:
                // Below Android R the app shows its own confirmation dialog; from R on, the system
                // delete request is used instead.
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt < Build.VERSION_CODES.R) {
                    path = currentPath;
                    // A path outside local storage must map to a document under the saved tree; if
                    // it does not, ErrorRunnable is posted to the UI thread and no dialog appears.
                    if (!ImageUtils.isLocalFile(path)) {
                        File file = new File(path);
                        if (storageHelper.findDocument(file) == null) {
                            runOnUiThread(new ErrorRunnable(this, (byte) 0));
                            return;
                        }
                    }
                    // mFiles stays null when itemIds is null or empty, and becomes empty when the
                    // query fails or returns no rows.
                    String mFiles = null;
                    String msg;
                    boolean isVideo = mediaType == 113;
                    if (itemIds != null) {
                        try {
                            if (itemIds.length >= 1) {
                                Uri contentUri;
                                String typ;
                                String[] projection;
                                if (isVideo) {
                                    typ = getString(R.string.video);
                                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                } else {
                                    typ = getString(R.string.music_muliti);
                                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                }
                                // Only the title column is read, so cursor.getString(0) below is
                                // the title.
                                projection = new String[]{
                                        "title"
                                };

                                // Builds an IN list of the ids; for example, ids 5, 9 and 12 give
                                // "_id IN (5,9,12)".
                                StringBuilder selection = new StringBuilder();
                                selection.append(MediaStore.Audio.AudioColumns._ID + " IN (");
                                for (int i = 0; i < itemIds.length; i++) {
                                    selection.append(itemIds[i]);
                                    if (i < itemIds.length - 1) {
                                        selection.append(",");
                                    }
                                }
                                selection.append(")");
                                Cursor cursor = MediaUtils.queryMedia(this, contentUri, projection,
                                        selection.toString(), null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    int lnth = cursor.getCount();
                                    StringBuilder tmp = new StringBuilder();
                                    // The count prefix is added only for more than one row; for
                                    // example, three rows give "(3 typ)", a line break, then lines
                                    // "1.title", "2.title" and "3.title".
                                    if (lnth > 1) {
                                        tmp.append("(").append(lnth).append(" ").append(typ).append(")");
                                    }
                                    tmp.append(System.getProperty("line.separator"));
                                    for (int i = 0; i < lnth; i++) {
                                        tmp.append(System.getProperty("line.separator"));
                                        tmp.append(i + 1).append(".");
                                        tmp.append(cursor.getString(0));
                                        cursor.moveToNext();
                                    }
                                    cursor.close();
                                    mFiles = tmp.toString();
                                } else {
                                    mFiles = "";
                                }
                            }
                        } catch (Exception e) {
                            // A failed query still shows the dialog, only with an empty title
                            // list.
                            e.printStackTrace();
                            mFiles = "";
                        }
                    }
                    msg = String.format(getString(R.string.message_multi), mFiles);

                    final AlertDialogBuilder builder = new AlertDialogBuilder(this);

                    AlertParams params = (AlertParams) builder.params;
                    params.title = getString(R.string.delete_file);
                    // Not cancelable, so the dialog closes only through its OK or Cancel listener.
                    params.cancelable = false;
                    params.message = msg;
                    builder.setPositiveButton(getString(android.R.string.ok),
                            new ButtonListener(this, (byte) 0));
                    builder.setNegativeButton(getString(android.R.string.cancel),
                            new ButtonListener(this, (byte) 1));
                    builder.show();
                } else {
                    final int type = this.mediaType;
                    final long[] mAudioList = this.itemIds;
                    // Always true here, because this branch runs only when the SDK is at least R.
                    if (sdkInt >= Build.VERSION_CODES.R) {
                        final ArrayList<Uri> urilist = new ArrayList<>();
                        final Uri contentUri = type == 112 ?
                                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI :
                                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        // Each id becomes a content uri; for example, id 42 of type 112 gives the
                        // audio external content uri with 42 appended.
                        for (int i = 0; i < mAudioList.length; i++) {
                            long id = mAudioList[i];
                            urilist.add(ContentUris.withAppendedId(contentUri, id));
                        }
                        final int okSize = urilist.size();
                        // No request is launched when there are no ids.
                        if (okSize > 0) {
                            PendingIntent pi = MediaStore.createDeleteRequest(
                                    getContentResolver(), urilist);
                            final IntentSender intentSender = pi.getIntentSender();

                            final IntentSenderRequest senderRequest =
                                    new IntentSenderRequest(intentSender,
                                            null,
                                            0, 2);
                            // The system shows its own confirmation for the listed uris.
                            intentLauncher.launch(senderRequest, null);
                        }
                    }
                }
                break;
            case 501:
                boolean isSD = false;
                // Rename uses only the first resolved path; path and mPath hold the same value.
                path = (String) filePaths.get(0);
                String mPath = (String) filePaths.get(0);
                if (ImageUtils.isLocalFile(mPath)) {
                    isSD = false;
                    showRenameDialog(this, mPath, isSD);
                } else {
                    // A non-local file needs a tree grant saved under "permission" and a matching
                    // document; otherwise ErrorRunnable runs and no dialog appears.
                    if (((SharedPreferences) storageHelper.preferences).getString("permission", null) != null) {
                        Uri mUri = storageHelper.findDocument(new File(mPath));
                        isSD = true;
                        if (mUri != null) {
                            showRenameDialog(this, mPath, isSD);
                        } else {
                            runOnUiThread(new ErrorRunnable(this, (byte) 0));
                        }
                    } else {
                        runOnUiThread(new ErrorRunnable(this, (byte) 0));
                    }
                }
                break;
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK finishes the activity, and super is still called at the end.
        if (resultCode != RESULT_OK)
            finish();
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // storage tree access granted: persist it and retry the operation
                if (requestCode == 0x332) {
                    Uri treeUri = data.getData();
                    Objects.toString(treeUri);
                    SharedPreferences preferences = (SharedPreferences) storageHelper.preferences;
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        // Saved as a string so that performOperation finds it later through
                        // getString("permission").
                        editor.putString("permission", data.getData().toString());
                        editor.apply();
                    }
                    // Taking a persistable read and write grant keeps access to the tree after
                    // restarts, so the saved uri stays usable.
                    getContentResolver().takePersistableUriPermission(treeUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    );
                    // Reruns the operation from the launch extras now that the tree is granted.
                    performOperation(operation);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        findViewById(R.id.empty_view).setOnTouchListener(new ViewTouchHandler(this, (byte) 0));
        storageHelper = new MediaSessionController(this, (byte) 7);
        final Bundle extras = getIntent().getExtras();
        // The keys items, oprtn and type give the ids, the operation code (501 rename, 502 delete)
        // and the media type (112 audio, 113 video).
        itemIds = extras.getLongArray("items");
        operation = extras.getInt("oprtn");
        mediaType = extras.getInt("type");

        if (itemIds != null && itemIds.length >= 1) {
            // resolve the media ids to existing file paths
            ArrayList list = null;
            // Any type other than 113 queries audio.
            Uri contentUri = mediaType != 113 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // The _data column holds the file path on disk.
            String[] projection = {"_data"};
            StringBuilder selection = new StringBuilder("_id IN (");
            for (int i = 0; i < itemIds.length; i++) {
                selection.append(itemIds[i]);
                if (i < itemIds.length - 1) {
                    selection.append(",");
                }
            }
            selection.append(")");
            Cursor cursor = MediaUtils.queryMedia(this, contentUri, projection,
                    selection.toString(), null, null);
            if (cursor != null) {
                ArrayList paths = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    int count = cursor.getCount();
                    int columnIndex = cursor.getColumnIndex("_data");
                    // Rows whose file no longer exists, or whose path throws, are skipped, so
                    // filePaths can be shorter than itemIds.
                    for (int i = 0; i < count; i++) {
                        try {
                            File file = new File(cursor.getString(columnIndex));
                            if (file.exists()) {
                                paths.add(file.getAbsolutePath());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                    list = paths;
                }
            }
            filePaths = list;
            // When no file exists, no operation is performed and the activity stays open.
            if (filePaths != null && filePaths.size() >= 1) {
                currentPath = (String) filePaths.get(0);
                performOperation(operation);
                return;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // An unfinished loader is cancelled so that its work does not outlive the activity.
        if (loader != null) {
            if (loader.getState() != TaskState.FINISHED) {
                loader.cancel();
                loader = null;
            }
        }
        super.onDestroy();
    }
}
