package mp3.cutter.ringtone.maker.trimmer.cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import unnamed.EffectsDialogFragment;
import unnamed.FragmentUtils;
import unnamed.MediaListFragment;
import unnamed.SaveAudioFragment;
import unnamed.TabbedPagerFragment;
import unnamed.TrimmedAudioFragment;

/**
 * The cutter's jobs from the home screen: a song from the songs tab is cut and saved to the
 * output folder, a saved cut becomes a system sound (at save time through the target, after it
 * from the post-save sheet's "set as" list), the menu's record opens the cutter as a recorder
 * whose recording loads into it. Then the rules they rest on: a shared file opens and an unusable
 * source closes the cutter, remove mode keeps what lies outside the selection and a taken name gets
 * a number, each format chip gives its format, the effects reach the file, undo/redo from the
 * menu, the time dialog opens on the marker's time, the preview plays and sets a marker at its
 * playhead, and a paused stretch stays out of a recording.
 */
@RunWith(RobolectricTestRunner.class)
public class CutterJobsTest {

    /** MediaStore's audio table: the rows put in are what queries return. */
    public static class MediaProvider extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static Application grant(String... more) {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Shadows.shadowOf(app).grantPermissions(more);
        return app;
    }

    static File ffmpeg(File out, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(List.of(args));
        cmd.add(out.getAbsolutePath());
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return out;
    }

    static double seconds(File media) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                media.getAbsolutePath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Double.parseDouble(out);
    }

    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), c);
                if (t != null) return t;
            }
        }
        return null;
    }

    static ActivityAudioEditor startEditor(Intent intent) throws Exception {
        assertEquals(ActivityAudioEditor.class.getName(), intent.getComponent().getClassName());
        ActivityAudioEditor editor = Robolectric.buildActivity(ActivityAudioEditor.class, intent).setup().get();
        idleUntil(() -> editor.model.isEditable() || editor.isFinishing());
        assertTrue(editor.model.isEditable());
        return editor;
    }

    /** The home screen as the user sees it, with a 6 s song in MediaStore; returns the song. */
    static File homeWithSong(Application app) throws Exception {
        File song = ffmpeg(new File(app.getExternalFilesDir(null), "Morning Bell.mp3"),
                "-f", "lavfi", "-i", "sine=frequency=440:duration=6");
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MediaProvider.rows.clear();
        ContentValues row = new ContentValues();
        row.put("_id", 7L);
        row.put("title", "Morning Bell");
        row.put("artist", "The Testers");
        row.put("album", "Demo");
        row.put("album_id", 3L);
        row.put("_data", song.getPath());
        row.put("_display_name", song.getName());
        row.put("duration", 6000L);
        row.put("_size", song.length());
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        return song;
    }

    static MainActivity home() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> songs(home) != null && songs(home).adapter != null && songs(home).adapter.getItemCount() > 0);
        return home;
    }

    static MediaListFragment songs(MainActivity home) {
        Fragment content = home.getSupportFragmentManager().findFragmentById(R.id.container_body);
        if (!(content instanceof TabbedPagerFragment)) return null;
        for (Fragment f : content.getChildFragmentManager().getFragments()) {
            if (f instanceof MediaListFragment) return (MediaListFragment) f;
        }
        return null;
    }

    /** Types a time into the marker's time dialog and confirms it. */
    static void typeTime(View label, String text) throws Exception {
        label.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
    }

    /** Save, then in the save sheet the chosen target (popup item id) and Save; returns the written file. */
    static File save(ActivityAudioEditor editor, int target) throws Exception {
        return save(editor, target, 0);
    }

    /** As save, with a format chip (view id) chosen first when chip is not 0. */
    static File save(ActivityAudioEditor editor, int target, int chip) throws Exception {
        Fragment previous = editor.getSupportFragmentManager().findFragmentByTag("post_save");
        if (previous != null) {
            ((CutterPostSaveBottomSheet) previous).dismissNow();
        }
        editor.findViewById(2131296589).performClick();
        idleUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("export_options") != null);
        SaveAudioFragment sheet = (SaveAudioFragment) editor.getSupportFragmentManager().findFragmentByTag("export_options");
        if (chip != 0) {
            sheet.requireView().findViewById(chip).performClick();
        }
        if (target >= 0) {
            sheet.requireView().findViewById(2131297236).performClick();
            android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(target));
        }
        sheet.saveButton.performClick();
        idleUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("post_save") != null);
        CutterPostSaveBottomSheet done = (CutterPostSaveBottomSheet) editor.getSupportFragmentManager().findFragmentByTag("post_save");
        assertNotNull(done);
        return done.audioFile;
    }

    /** The home screen with a 6 s song, whose row in the songs tab opens the cutter. */
    static ActivityAudioEditor cutterFromTheSongsTab() throws Exception {
        homeWithSong(grant());
        MainActivity home = home();
        MediaListFragment songs = songs(home);
        songs.recyclerView.measure(0, 0);
        songs.recyclerView.layout(0, 0, 1080, 1920);
        songs.recyclerView.getChildAt(0).performClick();
        return startEditor(Shadows.shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void songFromTheSongsTabIsCutAndSaved() throws Exception {
        ActivityAudioEditor editor = cutterFromTheSongsTab();
        assertEquals(6.0, editor.selection.state.rightLevel, 0.1);
        // The image-only controls show their placeholder words.
        assertNotNull(editor.zoomInButton.getDrawable());
        assertNotNull(editor.startGrip.getDrawable());

        typeTime(editor.startTimeView, "1.5");
        typeTime(editor.endTimeView, "4");
        // Zoomed in, the minimap marks the selection (and outlines the part in view).
        editor.zoomInButton.performClick();
        assertEquals(1.5, editor.miniMap.windowStart, 1e-9);
        assertEquals(4.0, editor.miniMap.windowEnd, 1e-9);
        File out = save(editor, -1);

        assertEquals(new File(FragmentUtils.outputDirectory(false), "Morning Bell_cut.mp3"), out);
        assertEquals(2.5, seconds(out), 0.1);
        CutterPostSaveBottomSheet sheet = (CutterPostSaveBottomSheet) editor.getSupportFragmentManager().findFragmentByTag("post_save");
        idleUntil(() -> sheet.waveformView.waveform != null);
        assertEquals(64, sheet.waveformView.waveform.length);
        assertTrue(sheet.playButton.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        // The sheet's saved-files button lists the output folder, the cut in it.
        sheet.requireView().findViewById(R.id.btnViewDetails).performClick();
        idleUntil(() -> saved(editor) != null && saved(editor).viewModel.loaded);
        assertEquals(out.getPath(), saved(editor).fileAdapter.pathAt(0));
    }

    @Test
    public void savedCutBecomesTheRingtoneAndAnAlarmFromThePostSaveSheet() throws Exception {
        Application app = grant();
        File song = ffmpeg(new File(app.getExternalFilesDir(null), "bell.mp3"), "-f", "lavfi", "-i", "sine=frequency=660:duration=3");
        ActivityAudioEditor editor = startEditor(new Intent(app, ActivityAudioEditor.class)
                .putExtra("url", song.getPath()).putExtra("title", "bell").putExtra(FragmentUtils.EXTRA_TEXT, ""));
        save(editor, 3);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(ringtone);
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));

        CutterPostSaveBottomSheet sheet = (CutterPostSaveBottomSheet) editor.getSupportFragmentManager().findFragmentByTag("post_save");
        sheet.requireView().findViewById(R.id.btnSetRingtone).performClick();
        idleUntil(() -> true);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.alarm), list.getListView().getAdapter().getItem(1).toString());
        Shadows.shadowOf(list.getListView()).performItemClick(1);
        idleUntil(() -> true);
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
        assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    /** A microphone that gives a 440 Hz tone in real time. */
    static void tonePlaysIntoTheMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long frames;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2, frames++) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * frames / 44100.0));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                try {
                    Thread.sleep(size * 1000L / 88200);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    /** The home screen's menu record, up to the cutter showing its recorder. */
    static ActivityAudioEditor recorderFromTheMenu() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO);
        tonePlaysIntoTheMicrophone();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> true);
        Shadows.shadowOf(home).clickMenuItem(R.id.menu_record);
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityAudioEditor.class.getName(), intent.getComponent().getClassName());
        ActivityAudioEditor editor = Robolectric.buildActivity(ActivityAudioEditor.class, intent).setup().get();
        idleUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("recorder") != null);
        return editor;
    }

    static void press(Fragment recorder, int button, long thenWaitMs) throws Exception {
        recorder.requireView().findViewById(button).performClick();
        long until = System.currentTimeMillis() + thenWaitMs;
        idleUntil(() -> System.currentTimeMillis() >= until);
    }

    @Test
    public void recordFromTheMenuLoadsTheRecordingIntoTheCutter() throws Exception {
        ActivityAudioEditor editor = recorderFromTheMenu();
        Fragment recorder = editor.getSupportFragmentManager().findFragmentByTag("recorder");
        File file = editor.model.recordFile;
        assertTrue(file.getPath(), file.getPath().matches(".*/Music/MP3cutter/Temp/rec[^/]*\\.mp3"));

        press(recorder, R.id.rec_fab, 1500);
        press(recorder, R.id.rec_stop, 0);
        idleUntil(() -> editor.model.isEditable());

        assertEquals(file.getPath(), editor.model.sourceUri);
        assertEquals(null, editor.getSupportFragmentManager().findFragmentByTag("recorder"));
        assertEquals(1.5, editor.model.durationMicros / 1e6, 0.3);
    }

    @Test
    public void aPausedStretchIsLeftOutOfTheRecording() throws Exception {
        ActivityAudioEditor editor = recorderFromTheMenu();
        Fragment recorder = editor.getSupportFragmentManager().findFragmentByTag("recorder");
        press(recorder, R.id.rec_fab, 1000);
        press(recorder, R.id.rec_fab, 1500);
        press(recorder, R.id.rec_fab, 500);
        press(recorder, R.id.rec_stop, 0);
        idleUntil(() -> editor.model.isEditable());
        assertEquals(1.5, editor.model.durationMicros / 1e6, 0.3);
    }

    @org.junit.After
    public void quietMicrophone() {
        ShadowAudioRecord.clearSource();
        ShadowChoreographer.setPaused(false);
    }

    static TrimmedAudioFragment saved(ActivityAudioEditor editor) {
        return (TrimmedAudioFragment) editor.getSupportFragmentManager().findFragmentByTag("trimmed_audio");
    }

    static ActivityAudioEditor openFile(Application app, String name, double seconds) throws Exception {
        File song = ffmpeg(new File(app.getExternalFilesDir(null), name + ".mp3"),
                "-f", "lavfi", "-i", "sine=frequency=660:duration=" + seconds);
        return startEditor(new Intent(app, ActivityAudioEditor.class)
                .putExtra("url", song.getPath()).putExtra("title", name).putExtra(FragmentUtils.EXTRA_TEXT, ""));
    }

    static String codec(File media) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
                "stream=codec_name", "-of", "csv=p=0", media.getAbsolutePath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    @Test
    public void sharedAudioOpensAndAnUnusableSourceClosesTheCutter() throws Exception {
        Application app = grant();
        File song = ffmpeg(new File(app.getExternalFilesDir(null), "shared.mp3"), "-f", "lavfi", "-i", "sine=duration=2");
        Uri uri = androidx.core.content.FileProvider.getUriForFile(app, "mp3.cutter.ringtone.maker.trimmer.provider", song);
        ActivityAudioEditor shared = startEditor(new Intent(Intent.ACTION_SEND).setClass(app, ActivityAudioEditor.class)
                .setType("audio/mpeg").putExtra(Intent.EXTRA_STREAM, uri));
        assertEquals(uri.toString(), shared.model.sourceUri);
        assertEquals(2.0, shared.model.durationMicros / 1e6, 0.1);

        ActivityAudioEditor missing = Robolectric.buildActivity(ActivityAudioEditor.class, new Intent(app, ActivityAudioEditor.class)
                .putExtra("url", new File(song.getParent(), "gone.mp3").getPath()).putExtra("title", "gone")).setup().get();
        assertTrue(missing.isFinishing());
        ActivityAudioEditor nothing = Robolectric.buildActivity(ActivityAudioEditor.class,
                new Intent(Intent.ACTION_SEND).setClass(app, ActivityAudioEditor.class)).setup().get();
        assertTrue(nothing.isFinishing());
    }

    @Test
    public void removeModeSavesWhatLiesOutsideTheSelectionUnderAFreeName() throws Exception {
        ActivityAudioEditor editor = cutterFromTheSongsTab();
        typeTime(editor.startTimeView, "1.5");
        typeTime(editor.endTimeView, "4");
        File kept = save(editor, -1);
        editor.removeModeButton.performClick();
        idleUntil(() -> true);
        // The length label and the save sheet give the length that is kept.
        assertTrue(editor.durationView.getText().toString().startsWith("00:03.5"));
        editor.findViewById(2131296589).performClick();
        idleUntil(() -> true);
        SaveAudioFragment sheet = (SaveAudioFragment) editor.getSupportFragmentManager().findFragmentByTag("export_options");
        assertTrue(sheet.sizeText.getText().toString(), sheet.sizeText.getText().toString().contains("00:03.5"));
        File rest = save(editor, -1);
        assertEquals(new File(kept.getParentFile(), "1_" + kept.getName()), rest);
        assertEquals(2.5, seconds(kept), 0.1);
        assertEquals(3.5, seconds(rest), 0.1);
        // A stretch shorter than half a second may be removed.
        typeTime(editor.endTimeView, "1.8");
        assertEquals(5.7, seconds(save(editor, -1)), 0.1);
    }

    @Test
    public void eachFormatChipWritesItsFormat() throws Exception {
        ActivityAudioEditor editor = openFile(grant(), "chime", 2);
        int[] chips = {2131296621, 2131296622, 2131296624, 2131296623};
        String[] names = {"chime_cut.aac", "chime_cut.flac", "chime_cut.wav", "chime_cut.mp3"};
        String[] codecs = {"aac", "flac", "pcm_s16le", "mp3"};
        for (int i = 0; i < chips.length; i++) {
            File out = save(editor, -1, chips[i]);
            assertEquals(names[i], out.getName());
            assertEquals(codecs[i], codec(out));
        }
    }


    /** Mean volume (dB) of the stretch of the file from start, length seconds long. */
    static double meanDb(File media, double start, double length) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-v", "info", "-ss", String.valueOf(start), "-t", String.valueOf(length),
                "-i", media.getAbsolutePath(), "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(out);
        assertTrue(out, m.find());
        return Double.parseDouble(m.group(1));
    }

    @Test
    public void theEffectsSheetsVolumeAndFadeInReachTheSavedCut() throws Exception {
        ActivityAudioEditor editor = openFile(grant(), "hum", 3);
        File plain = save(editor, -1);
        editor.silenceButton.performClick();
        idleUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("cutter_effects") != null);
        EffectsDialogFragment effects = (EffectsDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("cutter_effects");
        effects.thirdSlider.setValue(150);
        ((AlertDialog) effects.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(100, effects.effectSettings.volume);
        effects.thirdSlider.setValue(50);
        effects.fourthSlider.setValue(1);
        ((AlertDialog) effects.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        File shaped = save(editor, -1);
        // Half the volume is 6 dB down; the fade in starts from silence.
        assertEquals(meanDb(plain, 1.5, 1) - 6, meanDb(shaped, 1.5, 1), 1);
        assertTrue(meanDb(shaped, 0, 0.1) < meanDb(shaped, 1.5, 1) - 15);
    }

    @Test
    public void undoAndRedoFromTheMenuMoveTheStartMarkerBackAndForth() throws Exception {
        ActivityAudioEditor editor = openFile(grant(), "tick", 6);
        typeTime(editor.startTimeView, "1.5");
        Shadows.shadowOf(editor).clickMenuItem(2131296986);
        assertEquals(0.0, editor.selection.state.leftLevel, 1e-9);
        assertEquals("00:00.00", editor.startTimeView.getText().toString());
        Shadows.shadowOf(editor).clickMenuItem(2131296984);
        assertEquals(1.5, editor.selection.state.leftLevel, 1e-9);
        assertEquals("00:01.50", editor.startTimeView.getText().toString());
    }

    static void touch(View view, int action) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aTapAfterAnInterruptedHoldNudgesTheStartMarkerOneStep() throws Exception {
        ActivityAudioEditor editor = openFile(grant(), "hold", 6);
        View forward = editor.findViewById(2131296585);
        // Held until the nudges repeat, then the press is cancelled (the finger slid away).
        touch(forward, MotionEvent.ACTION_DOWN);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        touch(forward, MotionEvent.ACTION_CANCEL);
        idleUntil(() -> true);
        double held = editor.selection.state.leftLevel;
        assertTrue(held > 0.1);
        // A short tap then moves the start marker by one 10 ms step.
        touch(forward, MotionEvent.ACTION_DOWN);
        touch(forward, MotionEvent.ACTION_UP);
        idleUntil(() -> true);
        assertEquals(held + 0.01, editor.selection.state.leftLevel, 1e-6);
    }

    @Test
    public void theStartGripsArrowKeyMovesOnlyTheStartMarker() throws Exception {
        ActivityAudioEditor editor = openFile(grant(), "keys", 6);
        typeTime(editor.endTimeView, "4");
        editor.startGrip.requestFocus();
        editor.startGrip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        editor.startGrip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        idleUntil(() -> true);
        assertTrue(editor.selection.state.leftLevel > 0);
        assertEquals(4.0, editor.selection.state.rightLevel, 1e-9);
    }

    @Test
    public void theTimeDialogOpensOnTheMarkersTime() throws Exception {
        ActivityAudioEditor editor = cutterFromTheSongsTab();
        typeTime(editor.startTimeView, "1.05");
        // Confirmed as it opens, the dialog leaves the marker where it is.
        editor.startTimeView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("00:01.050", find(dialog.getWindow().getDecorView(), EditText.class).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        assertEquals(1.05, editor.selection.state.leftLevel, 1e-3);
    }

    @Test
    public void thePreviewPlaysAndTheEndMarkerIsSetAtThePlayhead() throws Exception {
        ActivityAudioEditor editor = openFile(grant(), "drum", 6);
        idleUntil(() -> editor.model.isPlaybackReady());
        assertTrue(editor.playButton.isEnabled());
        // Frames (and the preview's clock) move only as the test lets time pass.
        ShadowChoreographer.setPaused(true);
        editor.playButton.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(editor.model.player.active);
        assertEquals(1.5, editor.model.getPositionSeconds(), 0.1);
        editor.setEndButton.performClick();
        assertEquals(1.5, editor.selection.state.rightLevel, 0.1);
        // The play ends at the new end marker.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(editor.model.player.active);
        // In remove mode a seek to 5 s of the source plays from 3.5 s of the result.
        editor.removeModeButton.performClick();
        editor.model.setSelection(5, 0.01);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(3.5, editor.model.getPositionSeconds(), 0.1);
        // With loop preview on (menu), the play passes the result's end (4.5 s) and starts again.
        Shadows.shadowOf(editor).clickMenuItem(2131296981);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(editor.model.player.active);
        assertEquals(0, editor.model.getPositionSeconds(), 0.1);
    }
}
