package mp3.cutter.ringtone.maker.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;


import com.admob.ads.taglib.MediaMetadata;
import com.admob.ads.taglib.TagLib;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess;
import mp3.cutter.ringtone.maker.trimmer.act.Activity_EditTag;
import mp3.cutter.ringtone.maker.trimmer.act.Audio_preview_flt;
import mp3.cutter.ringtone.maker.trimmer.act.fltService;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;
import unnamed.ImageUtils;

/**
 * Tags, delete and rename, the floating player, through the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class TagsFilesPlayersTest {

    /** Stands in for the device's media store: rows by id, their files, and the calls made. */
    public static class FakeMediaProvider extends ContentProvider {
        static final Map<Long, File> rows = new HashMap<>();
        static final List<ContentValues> updates = new ArrayList<>();
        static final List<Uri> deleteRequests = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String[] cols = {"_id", "_data", "title", "artist", "album", "album_id", "year", "track", "composer", "duration"};
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : cols);
            for (Map.Entry<Long, File> row : rows.entrySet()) {
                long id = row.getKey();
                String path = row.getValue().getAbsolutePath();
                boolean match;
                String last = uri.getLastPathSegment();
                if (last != null && last.matches("\\d+")) {
                    match = Long.parseLong(last) == id;
                } else if (args != null && args.length > 0) {
                    match = path.equals(args[0]);
                } else {
                    match = selection == null || selection.matches(".*[(,]" + id + "[,)].*") || selection.equals("_id=" + id);
                }
                if (!match) {
                    continue;
                }
                MatrixCursor.RowBuilder b = cursor.newRow();
                b.add("_id", id).add("_data", path).add("title", row.getValue().getName()).add("artist", "<unknown>")
                        .add("album", "<unknown>").add("album_id", 0L).add("duration", 3000L);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            updates.add(values);
            return 1;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = rows.get(Long.parseLong(uri.getLastPathSegment()));
            if (file == null) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            ClipData clip = extras.getParcelable("clip_data");
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                deleteRequests.add(clip.getItemAt(i).getUri());
            }
            Bundle out = new Bundle();
            out.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent("test.MEDIA_REQUEST"), PendingIntent.FLAG_IMMUTABLE));
            return out;
        }
    }

    /** A device takes "bgm_state=true" as it is; Robolectric's AudioManager wants a closing ';'. */
    @Implements(AudioManager.class)
    public static class LenientAudioManager extends ShadowAudioManager {
        @Implementation
        @Override
        protected void setParameters(String keyValuePairs) {
            super.setParameters(keyValuePairs.endsWith(";") ? keyValuePairs : keyValuePairs + ";");
        }
    }

    private Application app;
    private File musicDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FakeMediaProvider.rows.clear();
        FakeMediaProvider.updates.clear();
        FakeMediaProvider.deleteRequests.clear();
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        musicDir = new File(ImageUtils.storageRoot, "Music");
        musicDir.mkdirs();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private static void ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
    }

    private File makeMp3(String name) throws Exception {
        File mp3 = new File(musicDir, name);
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-c:a", "libmp3lame", mp3.getAbsolutePath());
        return mp3;
    }

    /** A 2 s test-pattern video at this path, with the media and storage permissions the player asks for granted. */
    private void playableVideo(File video) throws Exception {
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10", "-pix_fmt", "yuv420p", video.getAbsolutePath());
        shadowOf(app).grantPermissions(unnamed.PermissionHelper.MEDIA_PERMISSIONS);
        shadowOf(app).grantPermissions(unnamed.PermissionHelper.STORAGE_PERMISSIONS);
    }

    /** Runs the main looper until done holds, while background tasks finish. */
    /** The video player opened on this file, its render surface created as the platform does once laid out, prepared. */
    static ActivityVideoPlayback openPlayer(Application app, File video) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW).setClass(app, ActivityVideoPlayback.class).setDataAndType(Uri.fromFile(video), "video/*");
        ActivityVideoPlayback player = Robolectric.buildActivity(ActivityVideoPlayback.class, view).setup().get();
        SurfaceView surface = (SurfaceView) player.videoView.renderView.getView();
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 160, 120);
        }
        await(() -> player.isPrepared);
        return player;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T v = find(g.getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private Intent editTagIntent(long id, File song) {
        return new Intent(app, Activity_EditTag.class).putExtra("song_id", id).putExtra("song_PATH", song.getAbsolutePath());
    }

    @Test
    public void tagEditorWritesTagsAndCoverArtThenReadsThemBack() throws Exception {
        File song = makeMp3("tagged.mp3");
        File cover = new File(musicDir, "cover.jpg");
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=64x64", "-frames:v", "1", cover.getAbsolutePath());
        FakeMediaProvider.rows.put(5L, song);

        ActivityController<Activity_EditTag> controller = Robolectric.buildActivity(Activity_EditTag.class, editTagIntent(5, song)).setup();
        Activity_EditTag editor = controller.get();
        await(() -> editor.loadedTags != null);

        editor.titleEdit.setText("Morning Song");
        editor.artistEdit.setText("The Testers");
        editor.albumEdit.setText("Robolectric Sessions");
        editor.genreEdit.setText("Ambient");
        editor.yearEdit.setText("2024");
        editor.trackEdit.setText("7");
        editor.commentEdit.setText("made with ffmpeg");
        editor.lyricsEdit.setText("la la la");

        // The cover is picked through the image picker the change button opens.
        editor.findViewById(R.id.change_image).performClick();
        ShadowActivity shadow = shadowOf(editor);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        await(() -> editor.pendingArtFile != null);

        shadowOf(editor).clickMenuItem(R.id.save);
        await(() -> !editor.busy && editor.loadedTags.title.equals("Morning Song"));
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Morning Song", FakeMediaProvider.updates.get(0).getAsString("title"));

        MediaMetadata read = TagLib.readAll(song.getAbsolutePath());
        assertEquals("Morning Song", read.tagInfo().get("TITLE"));
        assertEquals("The Testers", read.tagInfo().get("ARTIST"));
        assertNotNull(read.coverArt());
        assertTrue(read.coverArt().imageData().length > 0);

        // A fresh editor reads the written tags, lyrics and cover back into its form.
        Activity_EditTag again = Robolectric.buildActivity(Activity_EditTag.class, editTagIntent(5, song)).setup().get();
        await(() -> again.loadedTags != null);
        assertEquals("Morning Song", again.titleEdit.getText().toString());
        assertEquals("Robolectric Sessions", again.albumEdit.getText().toString());
        assertEquals("2024", again.yearEdit.getText().toString());
        assertEquals("7", again.trackEdit.getText().toString());
        assertEquals("la la la", again.lyricsEdit.getText().toString());
        assertTrue(again.artView.getDrawable() instanceof BitmapDrawable);
    }

    /** The tag editor's lyrics search sends the whole title, "&" and all. */
    @Test
    public void tagEditorSearchesLyricsForTheWholeTitle() throws Exception {
        File song = makeMp3("Rock & Roll.mp3");
        FakeMediaProvider.rows.put(8L, song);
        Activity_EditTag editor = Robolectric.buildActivity(Activity_EditTag.class, editTagIntent(8, song)).setup().get();
        await(() -> editor.loadedTags != null);
        editor.findViewById(R.id.recognise).performClick();
        Intent search = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("Rock & Roll.mp3 lyrics", search.getData().getQueryParameter("q"));
    }

    @Test
    public void tagEditorWithoutChangesSavesNothing() throws Exception {
        File song = makeMp3("plain.mp3");
        FakeMediaProvider.rows.put(6L, song);
        long before = song.lastModified();
        Activity_EditTag editor = Robolectric.buildActivity(Activity_EditTag.class, editTagIntent(6, song)).setup().get();
        await(() -> editor.loadedTags != null);
        shadowOf(editor).clickMenuItem(R.id.save);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.tags_unchanged), ShadowToast.getTextOfLatestToast());
        assertTrue(FakeMediaProvider.updates.isEmpty());
        assertEquals(before, song.lastModified());
    }

    @Test
    public void fileAccessRenamesTheFile() throws Exception {
        File song = makeMp3("old name.mp3");
        FakeMediaProvider.rows.put(7L, song);
        Intent intent = new Intent(app, ActivityFileAccess.class).putExtra("items", new long[]{7}).putExtra("oprtn", 501).putExtra("type", 112);
        ActivityFileAccess activity = Robolectric.buildActivity(ActivityFileAccess.class, intent).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = find(dialog.getWindow().getDecorView(), EditText.class);
        assertEquals("old name", name.getText().toString());
        name.setText("new name");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(song.exists());
        assertTrue(new File(musicDir, "new name.mp3").exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileAccessAsksTheSystemToDeleteTheFile() throws Exception {
        File song = makeMp3("to delete.mp3");
        FakeMediaProvider.rows.put(8L, song);
        Intent intent = new Intent(app, ActivityFileAccess.class).putExtra("items", new long[]{8}).putExtra("oprtn", 502).putExtra("type", 112);
        ActivityFileAccess activity = Robolectric.buildActivity(ActivityFileAccess.class, intent).setup().get();

        assertEquals(List.of(Uri.parse("content://media/external/audio/media/8")), FakeMediaProvider.deleteRequests);
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertNotNull(request);
        activity.onActivityResult(request.requestCode, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getResources().getQuantityString(R.plurals.files_deleted, 1, 1), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatingPreviewStartsTheFloatingPlayer() throws Exception {
        File song = makeMp3("floating.mp3");
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(unnamed.PermissionHelper.storagePermissions());
        Intent view = new Intent(Intent.ACTION_VIEW).setClass(app, Audio_preview_flt.class).setDataAndType(Uri.fromFile(song), "audio/*");
        Audio_preview_flt preview = Robolectric.buildActivity(Audio_preview_flt.class, view).setup().get();
        await(preview::isFinishing);

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(fltService.class.getName(), start.getComponent().getClassName());
        assertEquals("mp3.cutter.ringtone.maker.trimmer.ACTION_START", start.getAction());

        ServiceController<fltService> controller = Robolectric.buildService(fltService.class, start).create().startCommand(0, 1);
        fltService service = controller.get();
        await(() -> service.player.prepared);
        assertTrue(service.player.isPlaying());
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        service.playButton.performClick();
        assertFalse(service.player.isPlaying());
        controller.destroy();
    }

    @Test
    public void floatingPlayerSeeksALongSongWhereTheBarIsReleased() throws Exception {
        // A 40-minute song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2_400_000, 0));
        File song = makeMp3("long.mp3");
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(unnamed.PermissionHelper.storagePermissions());
        Intent view = new Intent(Intent.ACTION_VIEW).setClass(app, Audio_preview_flt.class).setDataAndType(Uri.fromFile(song), "audio/*");
        Audio_preview_flt preview = Robolectric.buildActivity(Audio_preview_flt.class, view).setup().get();
        await(preview::isFinishing);
        ServiceController<fltService> controller = Robolectric.buildService(fltService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        fltService service = controller.get();
        await(() -> service.player.prepared);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // A quick drag from a tenth of the bar through three tenths to nine tenths, then release.
        android.widget.SeekBar bar = service.seekBar;
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() * 0.1f, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 30, android.view.MotionEvent.ACTION_MOVE, bar.getWidth() * 0.3f, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 60, android.view.MotionEvent.ACTION_MOVE, bar.getWidth() * 0.9f, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, bar.getWidth() * 0.9f, y, 0));
        int released = bar.getProgress();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(released > 850);
        assertEquals(released * 2400, service.player.getCurrentPosition(), 1000);
        controller.destroy();
    }

    @Test
    public void floatingPreviewWithoutOverlayPermissionOpensItsSettings() throws Exception {
        File song = makeMp3("no overlay.mp3");
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(app).grantPermissions(unnamed.PermissionHelper.storagePermissions());
        Intent view = new Intent(Intent.ACTION_VIEW).setClass(app, Audio_preview_flt.class).setDataAndType(Uri.fromFile(song), "audio/*");
        Audio_preview_flt preview = Robolectric.buildActivity(Audio_preview_flt.class, view).setup().get();
        Intent settings = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    @Config(shadows = LenientAudioManager.class)
    public void videoPlayerOpensAVideoAndPlaysIt() throws Exception {
        File movies = new File(ImageUtils.storageRoot, "Movies");
        movies.mkdirs();
        File video = new File(movies, "clip.mp4");
        playableVideo(video);
        // The aspect ratio last chosen for this file at this rotation.
        app.getSharedPreferences("localpref", 0).edit().putInt(video.getAbsolutePath() + "video_ratio" + ActivityVideoPlayback.getDisplayRotation(), 3).commit();
        ActivityVideoPlayback player = openPlayer(app, video);
        assertTrue(player.videoView.isPlaying());
        assertEquals(video.getAbsolutePath(), player.currentPath);
        assertEquals(3, ((unnamed.SurfaceVideoSurface) player.videoView.renderView).aspectRatio);
        assertEquals(3, player.videoView.getAspectRatio());
        // The toolbar's title is light on the player's black background.
        assertTrue(android.graphics.Color.luminance(find(player.toolbar, android.widget.TextView.class).getCurrentTextColor()) > 0.5f);

        player.findViewById(2131297126).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.videoView.isPlaying());
    }

    /** The open player, sent a view intent for another video, takes that video. */
    @Test
    @Config(shadows = LenientAudioManager.class)
    public void videoPlayerTakesTheVideoOfANewViewIntent() throws Exception {
        File first = new File(java.nio.file.Files.createTempDirectory("movies").toFile(), "first.mp4");
        File second = new File(java.nio.file.Files.createTempDirectory("camera").toFile(), "second.mp4");
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p", first.getAbsolutePath());
        ffmpeg("-i", first.getAbsolutePath(), "-c", "copy", second.getAbsolutePath());
        Intent view = new Intent(Intent.ACTION_VIEW).setClass(app, ActivityVideoPlayback.class).setDataAndType(Uri.fromFile(first), "video/*");
        ActivityController<ActivityVideoPlayback> controller = Robolectric.buildActivity(ActivityVideoPlayback.class, view).setup();
        controller.newIntent(new Intent(view).setDataAndType(Uri.fromFile(second), "video/*"));
        assertEquals(second.getAbsolutePath(), controller.get().currentPath);
    }

    /** A video opened from a folder of several plays that video, the folder's others queued around it. */
    @Test
    @Config(shadows = LenientAudioManager.class)
    public void videoPlayerOpensAVideoAmongOthersInItsFolder() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("videos").toFile();
        File b = new File(dir, "b.mp4");
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p", b.getAbsolutePath());
        ffmpeg("-i", b.getAbsolutePath(), "-c", "copy", new File(dir, "a.mp4").getAbsolutePath());
        Intent view = new Intent(Intent.ACTION_VIEW).setClass(app, ActivityVideoPlayback.class).setDataAndType(Uri.fromFile(b), "video/*");
        ActivityVideoPlayback player = Robolectric.buildActivity(ActivityVideoPlayback.class, view).setup().get();
        assertEquals(b.getAbsolutePath(), player.currentPath);
        assertEquals(1, player.currentIndex);
    }

    /** A video shared to the player on its own, then its delete item: nothing in the list to delete, so the user is told. */
    @Test
    @Config(shadows = LenientAudioManager.class)
    public void videoPlayerOfASharedVideoAnswersItsDeleteItem() throws Exception {
        File video = new File(java.nio.file.Files.createTempDirectory("shared").toFile(), "shared.mp4");
        playableVideo(video);
        Intent send = new Intent(Intent.ACTION_SEND).setClass(app, ActivityVideoPlayback.class).setType("video/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video));
        ActivityVideoPlayback player = Robolectric.buildActivity(ActivityVideoPlayback.class, send).setup().get();
        shadowOf(player).clickMenuItem(R.id.id_7f090044);
        assertEquals(app.getString(R.string.no_file_selected), ShadowToast.getTextOfLatestToast());
    }

    /** Volume turned down with the keys while the player is open, then a drag up on the right half: one step above that level. */
    @Test
    @Config(shadows = LenientAudioManager.class)
    public void videoPlayerVolumeDragContinuesFromTheKeysLevel() throws Exception {
        File video = new File(java.nio.file.Files.createTempDirectory("drag").toFile(), "drag.mp4");
        playableVideo(video);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        ActivityVideoPlayback player = openPlayer(app, video);
        // What the volume keys do: the system sets the music stream's level.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        android.util.DisplayMetrics screen = new android.util.DisplayMetrics();
        player.getWindowManager().getDefaultDisplay().getMetrics(screen);
        float x = screen.widthPixels * 0.8f;
        float y = screen.heightPixels * 0.5f;
        float step = Math.min(screen.widthPixels, screen.heightPixels) * 0.1f;
        player.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        player.onTouchEvent(android.view.MotionEvent.obtain(0, 30, android.view.MotionEvent.ACTION_MOVE, x, y - step, 0));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
