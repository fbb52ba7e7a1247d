/*
 * Lets the user edit a song's text tags, lyrics and cover art, then writes them into the audio
 * file and mirrors the main fields into the media store. onCreate reads the path and id from the
 * intent extras, restores any saved state and starts TagLoadTask to fill the form. saveTags
 * compares the form with loadedTags and hands both to EditTagAsyncTask; onSaveSucceeded and
 * onSaveFailed end a save by clearing busy. loadedTags is the baseline for change detection, the
 * save button and confirmDiscard. Staging files outlive recreation through onSaveInstanceState and
 * are deleted only when the activity finishes.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.admob.ads.taglib.TagLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mp3.cutter.ringtone.maker.trimmer.R;

import unnamed.WindowInsetsHandler;
import unnamed.AlertDialogBuilder;
import unnamed.ProgressDialog;
import unnamed.TagEditDialogListener;
import unnamed.ErrorMessage;
import unnamed.ImageUtils;
import unnamed.TagResultHandler;
import unnamed.MediaUtils;
import unnamed.TagLoadTask;
import unnamed.EditTagAsyncTask;
import unnamed.ChannelUtils;
import unnamed.ScanCompletionListener;
import unnamed.SongTags;
import unnamed.ArtLoader;
import unnamed.ExecutorHub;
import unnamed.AlertParams;
import unnamed.LiveDataObserver;

public class Activity_EditTag extends ActivityAds implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;

    // ---- state ----
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public String songPath;
    /**
     * -1 means the media store id is unknown; resolveSongUri fills it in by path lookup or scan,
     * and any value below 1 counts as unknown.
     */
    public long songId = -1;
    /**
     * Only used to replace album art when it is at least 1; here it is set only from restored
     * state.
     */
    public long albumId = -1;
    public SharedPreferences prefs;
    public ProgressDialog progressDialog;
    /**
     * Once true, finishWithResult reports "updated" to the caller.
     */
    public boolean artChanged = false;
    /**
     * While true, saves and discard prompts are ignored and the save menu item is disabled.
     */
    public boolean busy = false;
    /**
     * Read by onSaveSucceeded to decide whether to close after a successful save.
     */
    public boolean finishAfterSave = false;
    public SongTags loadedTags;        // tags from file on open / after last successful save
    public File pendingArtFile;               // cover art picked by the user, not yet written to the file
    public ActivityResultLauncher<Intent> artPickerLauncher;
    public ActivityResultLauncher<Intent> writeRequestLauncher;
    public ActivityResultLauncher<androidx.activity.result.IntentSenderRequest> deleteRequestLauncher;
    /**
     * The four pendingWrite fields form one unit: they are saved together only when file, uri and
     * tags are all set, and cleared together by clearPendingWrite.
     */
    public File pendingWriteFile;
    public Uri pendingWriteUri;
    public SongTags pendingWriteTags;
    public boolean pendingWriteHasArt = false;

    // ---- views ----
    public ImageView artView;
    public EditText titleEdit;
    public EditText artistEdit;
    public EditText albumEdit;
    public EditText genreEdit;
    public EditText yearEdit;
    public EditText trackEdit;
    public EditText commentEdit;
    public EditText lyricsEdit;

    // Decodes the image, halving its size until the longer side is below 1200px.
    public static Bitmap decodeScaledBitmap(byte[] data) {
        // First pass reads only the image bounds. Example: a 4000x3000 image tests 4000/2=2000 and
        // 4000/4=1000 (both at least 600), then 4000/8=500, so inSampleSize ends at 4 and the
        // result is about 1000x750.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        // An undecodable header leaves the bounds at zero or below, so null is returned instead of
        // a bitmap.
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= 600) {
                options.inSampleSize = options.inSampleSize * 2;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        return null;
    }

    /**
     * Both null and "" become null, so blank form fields reach TagLib as null.
     */
    public static String nullIfEmpty(String s) {
        return TextUtils.isEmpty(s) ? null : s;
    }

    /**
     * Never returns null, so tag comparisons always see "" for blank fields.
     */
    public static String getTrimmedText(EditText edit) {
        if (edit.getText() == null) {
            return "";
        }
        return edit.getText().toString().trim();
    }

    /**
     * invalidateOptionsMenu makes onPrepareOptionsMenu run again, so the save item follows the new
     * busy value.
     */
    public final void setBusy(boolean b) {
        busy = b;
        if (b) {
            showProgress(R.string.loading);
        } else {
            dismissProgress();
        }
        invalidateOptionsMenu();
    }

    public final void showProgress(int id) {
        // Any earlier dialog is dismissed first, so progressDialog always refers to the one on
        // screen.
        dismissProgress();
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(id);
        ProgressBar bar = new ProgressBar(this);
        builder.params.customView = bar;
        builder.applyParams();
        ProgressDialog create = builder.create();
        progressDialog = create;
        create.show();
    }

    public final void showMessage(int id) {
        dismissProgress();
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later dismiss is a no-op.
        progressDialog = null;
    }

    // ---------- lifecycle ----------

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelUtils.setLightStatusBar(getWindow(), false);
        setContentView(R.layout.activity_edit_tag);
        prefs = ExecutorHub.getPrefs(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            songPath = extras.getString("song_PATH");
            songId = extras.getLong("song_id", -1);
        }
        // Without a path nothing can be edited. The activity finishes before any view or launcher
        // is set up, so no other method may rely on them in that case.
        if (TextUtils.isEmpty(songPath)) {
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setElevation(0.0f);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        artView = findViewById(R.id.tag_art);
        titleEdit = findViewById(R.id.titleBox);
        artistEdit = findViewById(R.id.artistBox);
        albumEdit = findViewById(R.id.albumBox);
        commentEdit = findViewById(R.id.commentBox);
        yearEdit = findViewById(R.id.yearBox);
        trackEdit = findViewById(R.id.trackBox);
        genreEdit = findViewById(R.id.genreBox);
        lyricsEdit = findViewById(R.id.lyricsBox);
        artView.setOnClickListener(this);
        findViewById(R.id.change_image).setOnClickListener(this);
        findViewById(R.id.recognise).setOnClickListener(this);

        // All three result launchers are registered during creation, each with its own
        // ResultListener tag so one handler class can tell the results apart.
        artPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TagResultHandler(this, (byte) 0));
        writeRequestLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TagResultHandler(this, (byte) 1));
        deleteRequestLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new TagResultHandler(this, (byte) 2));
        View bottomBar = findViewById(R.id.bottomBar);
        View content = findViewById(R.id.contentFrame);
        if (content != null) {
            WindowInsetsHandler insetHandler = new WindowInsetsHandler(toolbar, bottomBar, content, (byte) 2);
            ViewCompat.setOnApplyWindowInsetsListener(content, insetHandler);
        }
        getOnBackPressedDispatcher().addCallback(this, new LiveDataObserver(this, (byte) 3));

        boolean restored = false;
        // The presence of loaded tags marks an instance whose first load had completed; otherwise
        // the file is read again from scratch.
        if (savedInstanceState != null && savedInstanceState.containsKey("state_loaded_tags")) {
            songId = savedInstanceState.getLong("state_song_id", songId);
            albumId = savedInstanceState.getLong("state_album_id", albumId);
            artChanged = savedInstanceState.getBoolean("state_art_changed", false);
            loadedTags = SongTags.fromBundle(savedInstanceState.getBundle("state_loaded_tags"));
            String pending = savedInstanceState.getString("state_pending_art");
            // Staging files are restored only if they still exist on disk, so a removed file is
            // dropped instead of being written later.
            if (pending != null && new File(pending).exists()) {
                pendingArtFile = new File(pending);
            }
            String pendingWrite = savedInstanceState.getString("state_pending_write_file");
            if (pendingWrite != null && new File(pendingWrite).exists()) {
                pendingWriteFile = new File(pendingWrite);
                pendingWriteUri = savedInstanceState.getParcelable("state_pending_write_uri");
                pendingWriteTags = SongTags.fromBundle(savedInstanceState.getBundle("state_pending_write_tags"));
                pendingWriteHasArt = savedInstanceState.getBoolean("state_pending_write_has_art", false);
            }
            restored = true;
        }

        // The flag is true on a fresh start and false when the tags came back from saved state.
        new TagLoadTask(this, !restored, pendingArtFile).execute(new Void[0]);
        // Below API 29, a path that is not a local file is shown to the user under the form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !ImageUtils.isLocalFile(songPath)) {
            TextView pathView = findViewById(R.id.songPath);
            pathView.setText(getString(R.string.song_path) + "  (" + songPath + ")");
            pathView.setVisibility(View.VISIBLE);
        }
        adController.showAdByPriority();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The image and the change button both open an image picker; if the launch throws, for
        // example with no matching app, only a toast is shown.
        if (id == R.id.change_image || id == R.id.tag_art) {
            try {
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                artPickerLauncher.launch(intent, null);
            } catch (Exception e) {
                Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.recognise) {
            try {
                MediaUtils.searchSong(this, songId, 104);
            } catch (Exception e2) {
                Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Asks before leaving when the form or the cover art has unsaved changes.
    public final void confirmDiscard() {
        // Back and home presses do nothing while a save is running.
        if (busy) {
            return;
        }
        // With nothing loaded there is nothing to lose, so the activity closes at once. Otherwise
        // a prompt appears if art was picked or any trimmed field differs from the baseline.
        if (loadedTags != null && (pendingArtFile != null || !collectTagsFromForm().equals(loadedTags))) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            AlertParams params = builder.params;
            builder.setTitle(2131887545);
            params.message = params.context.getText(2131887153);
            builder.setPositiveButton(2131887487, new TagEditDialogListener(this, (byte) 1));
            builder.setNegativeButton(2131887152, new TagEditDialogListener(this, (byte) 0));
            params.neutralButtonText = params.context.getText(android.R.string.cancel);
            params.neutralButtonListener = null;
            builder.show();
            return;
        }
        finishWithResult();
    }

    public final void finishWithResult() {
        // When no art was written, the caller keeps the default result.
        if (artChanged) {
            Intent result = new Intent();
            result.putExtra("result", "updated");
            setResult(RESULT_OK, result);
        }
        finish();
    }

    public final void clearPendingWrite() {
        // The staging file is deleted before all four fields are reset, so no leftover copy stays
        // behind.
        if (pendingWriteFile != null) {
            pendingWriteFile.delete();
        }
        pendingWriteFile = null;
        pendingWriteUri = null;
        pendingWriteTags = null;
        pendingWriteHasArt = false;
    }

    /**
     * Returns the MediaStore audio uri for the song, or null when no id can be found. It may block
     * the calling thread for up to five seconds while a scan runs.
     */
    public final Uri resolveSongUri(String path) {
        // First tries a path lookup; any exception from the query is swallowed and falls through
        // to the scan below.
        if (songId < 1) {
            try {
                Cursor cursor = MediaUtils.queryByPath(this, path);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int idCol = cursor.getColumnIndex("_id");
                            if (idCol != -1) {
                                songId = cursor.getLong(idCol);
                            }
                        }
                    } catch (Throwable th) {
                        // The cursor is closed on failure as well, with a close error attached to
                        // the original as suppressed.
                        try {
                            cursor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
        // Files not yet indexed are scanned in, waiting up to five seconds for their id.
        if (songId < 1) {
            if (!new File(path).exists()) {
                // A missing file cannot be scanned, so the id stays unknown.
                songId = -1;
            } else {
                // The one-element array lets the scan listener hand back the id; if the latch
                // times out, it stays -1 and null is returned.
                long[] idRef = {-1};
                CountDownLatch latch = new CountDownLatch(1);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, new ScanCompletionListener(idRef, latch, (byte) 2));
                try {
                    latch.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e2) {
                    Thread.currentThread().interrupt();
                }
                songId = idRef[0];
            }
        }
        if (songId > 0) {
            return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId);
        }
        return null;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_tag, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem save = menu.findItem(R.id.save);
        if (save != null) {
            // Save is possible only after tags have loaded and while no save is running.
            save.setEnabled(loadedTags != null && !busy);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            confirmDiscard();
            return true;
        } else if (item.getItemId() == R.id.save) {
            saveTags(false);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final SongTags collectTagsFromForm() {
        // Argument order is title, artist, album, comment, year, track, genre, lyrics. Year and
        // track stay as text here and are parsed only when written.
        return new SongTags(getTrimmedText(titleEdit), getTrimmedText(artistEdit), getTrimmedText(albumEdit), getTrimmedText(commentEdit), getTrimmedText(yearEdit), getTrimmedText(trackEdit), getTrimmedText(genreEdit), getTrimmedText(lyricsEdit));
    }

    public final void saveTags(boolean finishAfterSave2) {
        SongTags baseline = loadedTags;
        // Silently ignored before the first load or during a running save.
        if (baseline == null || busy) {
            return;
        }
        SongTags tags = collectTagsFromForm();
        File artFile = pendingArtFile;
        // Nothing to write: no new art and identical fields. The close request is still honoured.
        if (artFile == null && tags.equals(baseline)) {
            Toast.makeText(this, R.string.tags_unchanged, Toast.LENGTH_SHORT).show();
            if (finishAfterSave2) {
                finishWithResult();
                return;
            }
            return;
        }
        // Stored for onSaveSucceeded; set before the task starts so its result sees it.
        finishAfterSave = finishAfterSave2;
        setBusy(true);
        new EditTagAsyncTask(this, baseline, tags, artFile).execute(new Void[0]);
    }

    public final void onSaveFailed(String message) {
        setBusy(false);
        // Reset so that a later plain save does not close the activity.
        finishAfterSave = false;
        Toast.makeText(this, message != null ? message : getString(R.string.error), Toast.LENGTH_LONG).show();
    }

    public final void onSaveSucceeded(SongTags savedTags, boolean artWritten) {
        setBusy(false);
        // The saved tags become the new baseline, so a form left as is now counts as unchanged.
        loadedTags = savedTags;
        if (artWritten) {
            artChanged = true;
            // The staging art file has been written into the song, so it is deleted. Both art
            // caches are emptied so the old cover is not shown from cache.
            if (pendingArtFile != null) {
                pendingArtFile.delete();
                pendingArtFile = null;
            }
            // Each ArtLoader access checks its configuration before it reads the caches.
            ArtLoader loader = ArtLoader.getInstance();
            loader.checkConfiguration();
            loader.configuration.memoryCache.clear();
            ArtLoader loader2 = ArtLoader.getInstance();
            loader2.checkConfiguration();
            loader2.configuration.diskCache.clear();
        }
        Toast.makeText(this, R.string.save_success, Toast.LENGTH_SHORT).show();
        // Rescan the edited file so the media library picks up the new tags.
        try {
            String mediaPath = MediaUtils.resolveMediaPath(this, songPath);
            if (mediaPath != null) {
                MediaUtils.scanMedia(this, new File(mediaPath), false);
            }
        } catch (Exception e) {
        }
        // Runs one second later unless onDestroy removes it first.
        uiHandler.postDelayed(new ErrorMessage((byte) 0), 1000);
        if (finishAfterSave) {
            finishWithResult();
        }
    }

    /**
     * Writes text tags, optional cover art and changed lyrics into the audio file at path,
     * throwing IOException on read failures. Year and track go through
     * SongTags.parseIntOrZero before being written.
     */
    public static void writeTags(String path, SongTags original, SongTags tags, File artFile) throws IOException {
        TagLib.writeTag(path, nullIfEmpty(tags.title), nullIfEmpty(tags.artist), nullIfEmpty(tags.album), nullIfEmpty(tags.comment), nullIfEmpty(tags.genre), SongTags.parseIntOrZero(tags.year), SongTags.parseIntOrZero(tags.track));
        if (artFile != null) {
            // The buffer is sized from the file length, and the loop keeps reading because one
            // read may return fewer bytes; an early end of stream throws rather than writing a
            // partial image.
            byte[] data = new byte[((int) artFile.length())];
            InputStream inputStream = new FileInputStream(artFile);
            int offset = 0;
            while (offset < data.length) {
                try {
                    int remaining = data.length - offset;
                    int read = inputStream.read(data, offset, remaining);
                    if (read == -1) {
                        throw new IOException("Unexpected end of " + artFile);
                    }
                    offset += read;
                } catch (Throwable th) {
                    try {
                        inputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            inputStream.close();
            // The cover is always labelled image/jpeg, whatever format the picked file has.
            TagLib.writeCoverArt(path, data, "image/jpeg");
        }
        // Lyrics are written only when they differ from the loaded value, so unchanged lyrics are
        // left untouched.
        if (!TextUtils.equals(tags.lyrics, original.lyrics)) {
            TagLib.writeLyrics(path, nullIfEmpty(tags.lyrics));
        }
    }

    /**
     * Pushes the saved tags into the MediaStore row and, when art was written, stores a 600x600
     * JPEG copy and points the album-art table at it. Every failure here is swallowed, since the
     * file itself already holds the tags.
     */
    public final void updateMediaStore(String path, SongTags tags, File artFile) {
        String artworkPath;
        ContentValues values = new ContentValues();
        String title = tags.title;
        String track = tags.track;
        String year = tags.year;
        String album = tags.album;
        String artist = tags.artist;
        // Only non-empty text fields and a year or track above zero are sent, so blank fields
        // never wipe existing MediaStore values.
        if (!title.isEmpty()) {
            values.put("title", tags.title);
        }
        if (!artist.isEmpty()) {
            values.put("artist", artist);
        }
        if (!album.isEmpty()) {
            values.put("album", album);
        }
        if (SongTags.parseIntOrZero(year) > 0) {
            values.put("year", Integer.valueOf(SongTags.parseIntOrZero(year)));
        }
        if (SongTags.parseIntOrZero(track) > 0) {
            values.put("track", Integer.valueOf(SongTags.parseIntOrZero(track)));
        }
        if (values.size() != 0) {
            try {
                // The row is found by id when known, otherwise by matching its _data path.
                if (songId > 0) {
                    getContentResolver().update(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId), values, null, null);
                } else {
                    getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, "_data=?", new String[]{path});
                }
            } catch (Exception e) {
            }
        }
        if (artFile != null) {
            // extractThumbnail scales and center-crops the image to exactly 600x600.
            Bitmap scaled = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(artFile.getAbsolutePath()), 600, 600);
            if (scaled != null) {
                File dir = new File(ImageUtils.getPublicDirectory(112, ".art_works"));
                if (dir.exists() || dir.mkdirs()) {
                    // The file name is a timestamp to the second, so two saves within one second
                    // write to the same name.
                    String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                    File outFile = new File(dir, stamp + ".jpg");
                    try {
                        FileOutputStream out = new FileOutputStream(outFile);
                        try {
                            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
                            out.close();
                            MediaUtils.scanMedia(this, outFile, false);
                            artworkPath = outFile.getAbsolutePath();
                        } catch (Throwable th) {
                            try {
                                out.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                    } catch (IOException e2) {
                        artworkPath = null;
                    }
                } else {
                    dir.toString();
                    artworkPath = null;
                }
            } else {
                artworkPath = null;
            }
            // The old album-art row is deleted before the new one is inserted, so the album keeps
            // a single entry. The new file uri is also stored in prefs under "URI/" plus the album
            // id.
            if (artworkPath != null && albumId >= 1) {
                try {
                    ContentResolver cr = getContentResolver();
                    Uri artUri = Uri.parse("content://media/external/audio/albumart");
                    cr.delete(ContentUris.withAppendedId(artUri, albumId), null, null);
                    ContentValues artValues = new ContentValues();
                    artValues.put("album_id", Long.valueOf(albumId));
                    artValues.put("_data", artworkPath);
                    cr.insert(artUri, artValues);
                } catch (Exception x) {
                }
                prefs.edit().putString("URI/" + albumId, Uri.fromFile(new File(artworkPath)).toString()).apply();
            }
        }
    }

    /**
     * Streams the content at src into dst in 8 KB chunks. dst is opened, and so created or
     * truncated, before a null source stream is detected; both streams are closed on every path.
     */
    public final void copyUriToFile(Uri src, File dst) throws IOException {
        InputStream in = getContentResolver().openInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                if (in == null) {
                    throw new IOException("Cannot open " + src);
                }
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = in.read(buffer);
                    if (read != -1) {
                        out.write(buffer, 0, read);
                    } else {
                        out.flush();
                        break;
                    }
                }
            } catch (Throwable th) {
                try {
                    out.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            out.close();
        } catch (Throwable th3) {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
            }
            throw th3;
        }
        in.close();
    }

    /**
     * Copies src over the content at dst in 8 KB chunks. Mode "rwt" truncates the target first, so
     * a shorter source leaves no old bytes at its end.
     */
    public final void copyFileToUri(Uri dst, File src) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = getContentResolver().openOutputStream(dst, "rwt");
            try {
                if (out == null) {
                    throw new IOException("Cannot open " + dst + " for writing");
                }
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = in.read(buffer);
                    if (read != -1) {
                        out.write(buffer, 0, read);
                    } else {
                        out.flush();
                        break;
                    }
                }
            } catch (Throwable th) {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            out.close();
        } catch (Throwable th3) {
            try {
                in.close();
            } catch (Throwable th4) {
                th3.addSuppressed(th4);
            }
            throw th3;
        }
        in.close();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adController.showAdByPriority();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("state_song_id", songId);
        outState.putLong("state_album_id", albumId);
        outState.putBoolean("state_art_changed", artChanged);
        // onCreate checks for this key to decide whether to restore state or load the file again.
        if (loadedTags != null) {
            outState.putBundle("state_loaded_tags", loadedTags.toBundle());
        }
        if (pendingArtFile != null) {
            outState.putString("state_pending_art", pendingArtFile.getAbsolutePath());
        }
        // Only persist a pending write whose uri and tags are both set.
        if (pendingWriteFile != null && pendingWriteUri != null && pendingWriteTags != null) {
            outState.putString("state_pending_write_file", pendingWriteFile.getAbsolutePath());
            outState.putParcelable("state_pending_write_uri", pendingWriteUri);
            outState.putBundle("state_pending_write_tags", pendingWriteTags.toBundle());
            outState.putBoolean("state_pending_write_has_art", pendingWriteHasArt);
        }
    }

    @Override
    public final void onDestroy() {
        // The dialog is dismissed so it does not outlive the window, and any pending delayed
        // message is removed.
        dismissProgress();
        uiHandler.removeCallbacksAndMessages(null);
        // Staging files are only removed when the activity is finishing for good.
        if (isFinishing()) {
            if (pendingArtFile != null) {
                pendingArtFile.delete();
                pendingArtFile = null;
            }
            clearPendingWrite();
        }
        super.onDestroy();
    }

}
