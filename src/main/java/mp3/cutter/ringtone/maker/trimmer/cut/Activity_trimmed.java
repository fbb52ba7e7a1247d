/*
 * Lists the readable audio files in AudioEditor.outputDir and offers play, send, set as ringtone,
 * rename, delete and tag editing for each one. LoadFilesTask scans the directory off the UI thread
 * and puts the result in files and in a TrimmedAdapter. The item click handler indexes into the
 * same files array by list position. Rename and delete change the directory and then call
 * refreshFileList to rescan it. A banner ad is attached on create and again after configuration
 * changes.
 */
package mp3.cutter.ringtone.maker.trimmer.cut;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.AdActivity;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.extras.AdBannerHelper;
import mp3.cutter.ringtone.maker.trimmer.utils.FileUtil;
import mp3.cutter.ringtone.maker.trimmer.utils.PermissionHelper;

public class Activity_trimmed extends AdActivity {

    /**
     * Null until the first scan finishes, and also when the directory is missing, unreadable or
     * empty; taps are ignored while it is null or empty.
     */
    private File[] files = null;
    private ListView fileList;
    /**
     * Latest scan task; refreshFileList and onDestroy cancel it if it is still running.
     */
    private LoadFilesTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trimed);
        // Toolbar setup is wrapped so a missing action bar only logs and the screen still loads.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The order of these labels is the contract with the switch below: index 0 plays, 1 sends,
        // 2 sets the ringtone, 3 renames, 4 deletes, 5 edits tags.
        final String[] items = new String[]{getString(R.string.play), getString(R.string.send),
                getString(R.string.ringtone), getString(R.string.rename),
                getString(R.string.delete), getString(R.string.editag)};

        //list files and their options on click
        fileList = findViewById(R.id.Listview_artist);
        fileList.setOnItemClickListener((av, v, position, id) -> {
            if (files == null) return;
            if (files.length <= 0) return;
            AlertDialog.Builder b = new AlertDialog.Builder(Activity_trimmed.this, R.style.MyAlertDialogStyle);
            b.setTitle(files[position].getName());
            b.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            b.setItems(items, (dialogInterface, which) -> {
                switch (which) {
                    //open the file in the app's own player
                    case 0:
                        // A FileProvider content uri is used instead of a file uri; the authority
                        // string must match the provider declared for the app, or getUriForFile
                        // throws.
                        Uri uri = FileProvider.getUriForFile(Activity_trimmed.this, "mp3.cutter.ringtone.maker.trimmer.provider", files[position]);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The player is addressed by an explicit component name built from the
                        // package name, so this string must follow any rename or move of that
                        // activity class.
                        intent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".act.CheriyaPlayer"));
                        intent.setDataAndType(uri, "audio/*");
                        startActivity(intent);
                        break;
                    //share with other apps
                    case 1:
                        ArrayList<String> list1 = new ArrayList<>();
                        list1.add(files[position].getAbsolutePath());
                        PermissionHelper.shareFiles(Activity_trimmed.this, list1);
                        break;
                    //set as ringtone
                    case 2:
                        //checked once up front, and again when the user confirms
                        PermissionHelper.canWriteSettings(Activity_trimmed.this);
                        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_trimmed.this, R.style.MyAlertDialogStyle);
                        builder.setTitle(this.getString(R.string.setasringtone));
                        builder.setNegativeButton(android.R.string.cancel, (dialogInterface1, i1) -> dialogInterface1.dismiss());
                        builder.setPositiveButton(android.R.string.ok, (dialogInterface1, i1) -> {
                            if (!PermissionHelper.canWriteSettings(Activity_trimmed.this)) return;
                            File file = files[position];
                            if (!file.exists()) {
                                dialogInterface1.dismiss();
                                return;
                            }
                            // The new row is flagged as a ringtone only, with the fixed title
                            // "ring", this app's name as artist and a size read from the file.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
                            values.put(MediaStore.Audio.Media.TITLE, "ring");
                            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
                            values.put(MediaStore.Audio.Media.SIZE, file.length());
                            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                            values.put(MediaStore.Audio.Media.IS_ALARM, false);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                            Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                            // Any existing MediaStore row for the same path is deleted first, so
                            // the insert below gives a fresh row with these flags.
                            getContentResolver().delete(uri1, "_data=?", new String[]{file.getAbsolutePath()});

                            Uri newUri = getContentResolver().insert(uri1, values);
                            try {
                                // Failures show a failed message, and the ringtone toast appears
                                // only when the ringtone was set.
                                if (newUri == null) {
                                    Toast.makeText(Activity_trimmed.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Makes the new row the device's default phone ringtone, which
                                // needs the write-settings check passed above.
                                RingtoneManager.setActualDefaultRingtoneUri(Activity_trimmed.this, RingtoneManager.TYPE_RINGTONE, newUri);
                                Toast.makeText(Activity_trimmed.this, String.format(getResources().getString(R.string.ringtone_set), file.getName()), Toast.LENGTH_LONG).show();
                            } catch (Throwable th) {
                                th.printStackTrace();
                                Toast.makeText(Activity_trimmed.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        });
                        builder.create().show();
                        break;
                    //rename
                    case 3:
                        // The custom layout brings its own OK and Cancel buttons, so their
                        // listeners are attached to the views after the dialog is shown.
                        View view = getLayoutInflater().inflate(R.layout.nw_playlist, null);
                        AlertDialog.Builder dialog_rename = new AlertDialog.Builder(Activity_trimmed.this, R.style.MyAlertDialogStyle);
                        dialog_rename.setTitle(R.string.rename);
                        dialog_rename.setView(view);
                        EditText input1 = view.findViewById(R.id.playlist_name);

                        File oldFile = files[position];
                        // If the file has vanished, the rename dialog is never built and the
                        // dismiss at the end of the handler is skipped.
                        if (!oldFile.exists())
                            return;

                        try {
                            input1.setText(oldFile.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        final AlertDialog dialog = dialog_rename.create();
                        dialog.show();

                        Button mCancelButton = view.findViewById(R.id.btn_cancel);
                        mCancelButton.setOnClickListener(v1 -> dialog.dismiss());

                        Button mOkButton = view.findViewById(R.id.btn_ok);
                        mOkButton.setOnClickListener(v12 -> {

                            //if the edit text has some value
                            if (input1.getText().toString().length() > 0) {
                                String newName = input1.getText().toString().trim();
                                // The check ignores case, so "Tone" becomes "Tone.mp3" while
                                // "Tone.MP3" is kept as typed.
                                if (!newName.toUpperCase().endsWith(".MP3"))
                                    newName += ".mp3";

                                // The target is always in outputDir. An existing file with that
                                // name is never overwritten; a failed-message toast is shown
                                // instead.
                                File newFile = new File(AudioEditor.outputDir, newName);
                                // does file already exists ?
                                if (!newFile.exists()) {
                                    if (oldFile.renameTo(newFile)) {
                                        Toast.makeText(Activity_trimmed.this, android.R.string.ok, Toast.LENGTH_SHORT).show();
                                        // The scan broadcast for the new path and the row inserted
                                        // below both let media apps see the renamed file.
                                        Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        intent1.setData(Uri.fromFile(newFile));
                                        long length = newFile.length();
                                        ContentValues values = new ContentValues();
                                        values.put(MediaStore.Audio.Media.DATA, newFile.getAbsolutePath());
                                        // The title is the trimmed text without the added
                                        // extension, so typing "Tone" stores the title "Tone" for
                                        // "Tone.mp3".
                                        values.put(MediaStore.Audio.Media.TITLE, input1.getText().toString().trim());
                                        values.put(MediaStore.Audio.Media.SIZE, length);
                                        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
                                        values.put(MediaStore.Audio.Media.ARTIST, "MP3 Cutter");

                                        Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(newFile.getAbsolutePath());
                                        Uri newUri = getContentResolver().insert(uri1, values);
                                        // Hands the new MediaStore uri back to a caller that
                                        // started this screen for a result.
                                        setResult(RESULT_OK, new Intent().setData(newUri));
                                        sendBroadcast(intent1);
                                        refreshFileList();
                                        dialog.dismiss();
                                    }
                                } else {
                                    Toast.makeText(Activity_trimmed.this, R.string.failed, Toast.LENGTH_SHORT).show();
                                }
                            }
                            // The dialog closes after every OK press, including failed renames, so
                            // a new name needs the option menu again.
                            dialog.dismiss();

                        });

                        EditText mPlaylist = view.findViewById(R.id.playlist_name);
                        mOkButton.setText(this.getString(R.string.rename));

                        // OK starts disabled and only a text change enables it, so the prefilled
                        // name alone cannot be submitted unchanged.
                        mOkButton.setEnabled(false);
                        mPlaylist.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                String text = s.toString();
                                // Empty text disables OK; any other text, even only spaces,
                                // enables it, and the click handler then trims it and checks its
                                // length again.
                                if (text == null || text.equals("")) {
                                    mOkButton.setEnabled(false);
                                } else {
                                    mOkButton.setEnabled(true);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                        break;
                    //delete
                    case 4:
                        AlertDialog.Builder builder_delete = new AlertDialog.Builder(Activity_trimmed.this, R.style.MyAlertDialogStyle);
                        builder_delete.setTitle(getResources().getString(R.string.delete));
                        builder_delete.setMessage(String.format(this.getString(R.string.delete_desc), files[position].getName()));
                        builder_delete.setNegativeButton(android.R.string.cancel, (dialog1, which1) -> dialog1.dismiss());
                        builder_delete.setPositiveButton(getResources().getString(android.R.string.ok), (dialog11, which11) -> {

                            File f = files[position];
                            // On success, a scan broadcast for the removed path lets the media
                            // scanner drop it, and the list is rescanned; on failure, a
                            // failed-message toast is shown.
                            if (f.delete()) {
                                Intent intent12 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent12.setData(Uri.fromFile(f));
                                sendBroadcast(intent12);
                                refreshFileList();
                            } else {
                                Toast.makeText(Activity_trimmed.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();

                            }
                        });
                        builder_delete.create().show();
                        break;
                    case 5:
                        try {
                            // The path is first mapped to MediaStore ids, since the tag editor
                            // works by id; any exception here only logs.
                            PermissionHelper.editTags(Activity_trimmed.this, PermissionHelper.getIdsFromPaths(Activity_trimmed.this, new String[]{files[position].getAbsolutePath()}));
                        } catch (Exception ef) {
                            ef.printStackTrace();
                        }
                        break;
                }
                // Closes the option list after the chosen action has started its own dialog or
                // intent.
                dialogInterface.dismiss();
            });
            AlertDialog alert = b.create();
            alert.show();
        });

        refreshFileList();

        // adContainer is inherited from AdActivity.
        AdBannerHelper.showBanner(this, adContainer);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The banner is built again after a configuration change so it fits the new layout.
        AdBannerHelper.showBanner(this, adContainer);
    }

    //list files from storage
    private File[] listAudioFiles() {
        try {
            File[] allFiles = AudioEditor.outputDir.listFiles();
            if (allFiles == null || allFiles.length == 0) {
                return null;
            }
            ArrayList<File> result = new ArrayList<File>();
            for (File file : allFiles) {
                // Keeps only readable, non-directory entries whose names FileUtil.isAudioFile
                // accepts.
                if (file.canRead() && !file.isDirectory() && FileUtil.isAudioFile(file.getName())) {
                    result.add(file);
                }
            }

            // The array is sized exactly, so toArray fills and returns this same array. It is
            // handed to files on the UI thread, so files and the adapter's data stay the same
            // object, and positions line up.
            return result.toArray(new File[result.size()]);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //update the list with new files
    private void refreshFileList() {
        // An older scan still running is cancelled so it cannot replace the list after a newer
        // scan has started.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
            loadTask.cancel(true);
        loadTask = new LoadFilesTask();
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //load files from external source
    private final class LoadFilesTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            // Skips the directory scan when cancellation came before the task began.
            if (isCancelled())
                return null;
            return listAudioFiles();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // A cancelled scan leaves the current files and adapter as they are.
            if (isCancelled()) {
                return;
            }

            // files and the adapter get the same array, so a clicked position indexes the file
            // shown in that row.
            files = (File[]) result;
            if (result == null) {
                fileList.setVisibility(View.INVISIBLE);
            } else {
                TrimmedAdapter adapter = new TrimmedAdapter(Activity_trimmed.this, (File[]) result);
                fileList.setAdapter(adapter);
            }
        }
    }

}
