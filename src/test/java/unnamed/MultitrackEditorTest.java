package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.admob.ads.editor.EditorExportService;
import com.admob.ads.editor.ExportState;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.audioeditor.export.PostSaveBottomSheet;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The multitrack editor's undo history: quick repeats of one edit merge into one undo step
 * whose snapshot restores the project as it was before the first, and an edit that changes
 * nothing leaves no step. Then the editor as the song list opens it, and the free tier's draft limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultitrackEditorTest {

    @Test
    public void repeatedEditsUnderOneKeyMergeIntoOneUndoStep() {
        AudioProject project = AudioProject.createDefault();
        int original = project.sampleRate;
        UndoHistory history = new UndoHistory();
        history.stack = new ArrayDeque<>();
        history.redoStack = new ArrayDeque<>();

        assertTrue(history.commit(project, "Sample rate", "rate", p -> p.sampleRate = 44100));
        assertTrue(history.commit(project, "Sample rate", "rate", p -> p.sampleRate = 96000));
        assertFalse(history.commit(project, "Sample rate", "rate", p -> p.sampleRate = 96000));

        ArrayDeque stack = (ArrayDeque) history.stack;
        assertEquals(1, stack.size());
        StoreConfig step = (StoreConfig) stack.peek();
        assertEquals(96000, project.sampleRate);
        assertEquals(original, UndoHistory.cloneRecord(project, step.before).sampleRate);
        assertEquals(96000, UndoHistory.cloneRecord(project, step.after).sampleRate);
    }

    /** MediaStore for the test: inserted rows get a file that openFile writes; update makes them visible. */
    public static class MediaProvider extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();
        static File dir;
        static String song;
        /** The Songs tab's audio: each row's columns by name. */
        static final List<ContentValues> songs = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{"_id"});
            for (ContentValues row : songs) {
                if (song == null && (selection == null || selection.equals("_id=" + row.getAsLong("_id")))) {
                    Object[] values = new Object[cursor.getColumnCount()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = row.get(cursor.getColumnName(i));
                    }
                    cursor.addRow(values);
                }
            }
            if (song != null && uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) cursor.addRow(new Object[]{7, "", "tone2", song, 3000});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = file(uri);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        static File file(Uri uri) throws FileNotFoundException {
            int index = (int) ContentUris.parseId(uri) - 1;
            if (index < 0 || index >= rows.size()) {
                throw new FileNotFoundException(uri.toString());
            }
            return new File(dir, rows.get(index).getAsString("_display_name"));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }
    }

    /** Opens the content bar's tools popup and picks the tool in this row; the popup's list is returned. */
    private static android.widget.ListView pickTool(AudioTimelineEditorActivity editor, int row) {
        editor.findViewById(R.id.audio_editor_tools).performClick();
        android.widget.ListView tools = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tools.performItemClick(null, row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return tools;
    }

    /** Presses and releases a sheet's slider at this part of its width. */
    private static void tapSlider(android.view.View slider, float part) {
        float x = slider.getWidth() * part;
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    private static ContentValues songRow(long id, File file, long durationMs) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("title", file.getName());
        row.put("artist", "");
        row.put("_data", file.getPath());
        row.put("_display_name", file.getName());
        row.put("duration", durationMs);
        row.put("_size", file.length());
        return row;
    }

    /**
     * From the Songs tab: two songs selected, "Multitrack edit" opens the multitrack editor
     * (and the tab's selection mode ends), which imports each file as a clip of a new draft. The
     * screen's controls play and pause the preview (the playhead moves, then stands), undo a clip
     * move, set a clip's gain and speed through the content bar's tools, add a track and record a take into it
     * (its time counts up), add a compressor from the effects panel's list, and export the mix (2 s +
     * 3 s, the gained clip quieter, sped up shorter) from the toolbar, ending on the post-save sheet; adding tracks stops at the free
     * tier's five with the upgrade offered.
     */
    @Test
    @Config(application = MyApplication.class)
    public void multiEditImportsTwoSongsAppliesAnEffectAndExportsTheMix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File song = new File(app.getCacheDir(), "tone.mp3");
        Process ff = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", song.getPath()).inheritIO().start();
        assertEquals(0, ff.waitFor());
        File song2 = new File(app.getCacheDir(), "tone2.mp3");
        ff = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=660:duration=3", song2.getPath()).inheritIO().start();
        assertEquals(0, ff.waitFor());
        MediaProvider.rows.clear();
        MediaProvider.songs.clear();
        MediaProvider.songs.add(songRow(1, song, 2000));
        MediaProvider.songs.add(songRow(2, song2, 3000));
        MediaProvider.dir = new File(app.getCacheDir(), "media");
        MediaProvider.dir.mkdirs();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (File volume : new File[]{Environment.getExternalStorageDirectory(), app.getCacheDir(), app.getFilesDir()}) {
            ShadowStatFs.registerStats(volume, 1 << 20, 1 << 19, 1 << 19);
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.RECORD_AUDIO);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MediaListFragment[] tab = new MediaListFragment[1];
        idleUntil(() -> (tab[0] = songsTab(home)) != null && tab[0].adapter != null && tab[0].adapter.getItemCount() == 2);
        SongListAdapter songs = tab[0].adapter;
        tab[0].recyclerView.measure(0, 0);
        tab[0].recyclerView.layout(0, 0, 1080, 1920);
        tab[0].recyclerView.getChildAt(0).performLongClick();
        tab[0].recyclerView.getChildAt(1).performClick();
        assertTrue(songs.actionModeHandle.getMenu().performIdentifierAction(R.id.menu_multi_edit, 0));
        assertNull(songs.actionModeHandle);
        Intent open = shadowOf(home).getNextStartedActivity();
        AudioTimelineEditorActivity editor = Robolectric.buildActivity(AudioTimelineEditorActivity.class, open).setup().get();
        idleUntil(() -> editor.viewModel.activeDraft != null && editor.viewModel.playbackController.session != null);
        AudioProject draft = editor.viewModel.activeDraft;
        EditorState track = draft.mainLayer();
        assertEquals(2, track.items.size());
        assertSame(draft, editor.timelineView.project);

        // Play, then pause; the button tells which a tap does.
        editor.meterButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.viewModel.playbackController.isActive());
        assertEquals(app.getString(R.string.str_7f120540), editor.meterButton.getContentDescription().toString());
        // While it plays, the position and the timeline's playhead move; after the pause they stand.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        long playedUs = editor.viewModel.playbackController.positionData.getValue();
        assertTrue(playedUs > 0);
        assertEquals(playedUs, editor.timelineView.getPlayheadUs());
        editor.meterButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.viewModel.playbackController.isActive());
        long pausedUs = editor.viewModel.playbackController.positionData.getValue();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(pausedUs, (long) editor.viewModel.playbackController.positionData.getValue());
        assertEquals(pausedUs, editor.timelineView.getPlayheadUs());
        assertEquals(app.getString(R.string.str_7f12054c), editor.meterButton.getContentDescription().toString());

        // A clip moved on the timeline is put back by the toolbar's undo.
        AudioClip second = track.items.get(1);
        ((EditorController) editor.timelineView.listener).moveClip(second.title, track.sessionId, second.timelineStart + 1_000_000L, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second.timelineStart + 1_000_000L, editor.viewModel.activeDraft.findAsset(second.title).timelineStart);
        assertTrue(editor.undo.isEnabled());
        assertTrue(editor.toolbar.getMenu().performIdentifierAction(R.id.audio_editor_undo, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second.timelineStart, editor.viewModel.activeDraft.findAsset(second.title).timelineStart);

        // A clip tapped on the timeline is selected; the content bar's tools button lists the clip
        // tools, and Gain's sheet sets the clip's level by its dB slider.
        android.view.View decor = editor.getWindow().getDecorView();
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        editor.timelineView.layoutRows();
        TrackLane lane = (TrackLane) editor.timelineView.rows.get(0);
        float x = editor.timelineView.viewport.toX(second.timelineStart + 500_000L);
        float y = lane.top + lane.height / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        editor.timelineView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        editor.timelineView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second.title, editor.viewModel.selectedClipId.getValue());
        assertEquals(android.view.View.VISIBLE, editor.contentBar.getVisibility());
        android.widget.ListView tools = pickTool(editor, 0);
        assertEquals(OperationKind.values().length, tools.getAdapter().getCount());
        assertEquals("Gain", ((android.view.MenuItem) tools.getAdapter().getItem(0)).getTitle().toString());
        GainSettingsFragment gain = (GainSettingsFragment) editor.getSupportFragmentManager().findFragmentByTag("level");
        tapSlider(gain.gainDbSlider, 0.25f);
        gain.primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        double gainDb = editor.viewModel.activeDraft.findAsset(second.title).gainDb;
        assertTrue(String.valueOf(gainDb), gainDb < -6);
        // Pitch, Tempo and Speed open the speed sheet; its slider sets the clip's speed.
        SpeedEffect speedSheet = null;
        for (int pick = 3; pick <= 5; pick++) {
            if (speedSheet != null) speedSheet.dismissNow();
            pickTool(editor, pick);
            speedSheet = (SpeedEffect) editor.getSupportFragmentManager().findFragmentByTag("speed");
            assertTrue(speedSheet.isAdded());
        }
        tapSlider(speedSheet.speedSlider, 0.5f);
        speedSheet.primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        double speed = editor.viewModel.activeDraft.findAsset(second.title).speed;
        assertTrue(String.valueOf(speed), speed > 1.5);

        // Add a track; the record button records a take into it.
        editor.findViewById(R.id.audio_editor_add_track).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, editor.viewModel.activeDraft.allSubLayers().size());
        String added = editor.viewModel.getPrimaryClipId();
        assertFalse(track.sessionId.equals(added));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (8000 * Math.sin(i * 0.05));
                }
                return size;
            }
        });
        editor.findViewById(R.id.audio_editor_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PickerDialog recorder = (PickerDialog) editor.getSupportFragmentManager().findFragmentByTag("record");
        recorder.iconButton.performClick();
        idleUntil(() -> editor.viewModel.activeRecording != null);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertTrue(recorder.countText.getText().toString().compareTo("0:00.00") > 0);
        recorder.iconButton.performClick();
        idleUntil(() -> !editor.viewModel.activeDraft.findSubLayer(added).items.isEmpty());
        AudioClip take = editor.viewModel.activeDraft.findSubLayer(added).items.get(0);
        assertEquals("recordings", new File(take.sourcePath).getParentFile().getName());
        assertTrue(take.timelineStart < 10_000_000L);

        // The toolbar's effects item opens the selected track's effects panel.
        assertTrue(editor.toolbar.getMenu().performIdentifierAction(R.id.audio_editor_effects, 0));
        shadowOf(Looper.getMainLooper()).idle();
        PresetFragment effects = (PresetFragment) editor.getSupportFragmentManager().findFragmentByTag("effects");
        // Its add button lists the effect kinds; the compressor row adds one to the track and opens its sheet.
        effects.addButton.performClick();
        ArrayList<String> kinds = new ArrayList<>();
        for (int i = 0; i < effects.presetList.getChildCount(); i++) {
            kinds.add(((android.widget.TextView) effects.presetList.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("Equalizer", "Compressor", "Limiter", "Delay", "De-esser", "Reverb"), kinds);
        effects.presetList.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList chain = EffectLists.of(editor.viewModel.activeDraft, added);
        assertEquals(1, chain.size());
        assertTrue(chain.get(0) instanceof CompressorSettings2);
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("effect") instanceof CompressorFragment);

        EditorExportService service = Robolectric.buildService(EditorExportService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EditorExportService.class),
                service.onBind(new Intent(app, EditorExportService.class)));
        ExportState[] last = new ExportState[1];
        service.addListener(state -> last[0] = state);
        // The toolbar's export opens the export screen over the editor; its Export button starts the export.
        assertTrue(editor.toolbar.getMenu().performIdentifierAction(R.id.audio_editor_export, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<android.view.View> rows = new ArrayList<>();
        for (String row : new String[]{"Sample rate: 44.1 kHz", "Bitrate: 320 kbps"}) {
            editor.getWindow().getDecorView().findViewsWithText(rows, row, android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        }
        assertEquals(2, rows.size());
        editor.findViewById(R.id.audio_export_start).performClick();
        idleUntil(() -> last[0] != null && last[0].phase != ExportState.Phase.IDLE && !last[0].isRunning());
        assertNull(last[0].error);
        assertEquals(ExportState.Phase.COMPLETED, last[0].phase);
        File out = MediaProvider.file(last[0].output);
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", out.getPath()).start();
        double seconds = Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim());
        assertEquals(5.0, seconds, 0.2);
        // The gained clip (from 2 s of the mix) is that much quieter than the first song (as loud in its file) after the take,
        // and sped up it sounds for its 3 s over the speed: the mix's first silence starts there.
        double[] mean = new double[2];
        double afterTake = take.getEndTime() / 1e6 + 0.05;
        double soundEnd = 2 + 3 / speed;
        assertTrue(afterTake < 1.8);
        for (int i = 0; i < 2; i++) {
            Process detect = new ProcessBuilder("ffmpeg", "-nostdin", "-ss", String.valueOf(i == 0 ? afterTake : 2.2), "-t", String.valueOf(i == 0 ? 1.9 - afterTake : soundEnd - 2.4),
                    "-i", out.getPath(), "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
            String log = new String(detect.getInputStream().readAllBytes());
            mean[i] = Double.parseDouble(log.replaceAll("(?s).*mean_volume: (\\S+) dB.*", "$1"));
        }
        assertEquals(gainDb, mean[1] - mean[0], 1.0);
        Process silence = new ProcessBuilder("ffmpeg", "-nostdin", "-i", out.getPath(), "-af", "silencedetect=n=-60dB:d=0.5",
                "-f", "null", "-").redirectErrorStream(true).start();
        String silent = new String(silence.getInputStream().readAllBytes());
        assertEquals(soundEnd, Double.parseDouble(silent.replaceAll("(?s).*?silence_start: (\\S+).*", "$1")), 0.1);
        // The editor follows the export to its post-save sheet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("post_save") instanceof PostSaveBottomSheet);

        // The track's add button opens the media picker; a song tapped there and confirmed becomes a clip of the track.
        MediaProvider.song = song2.getPath();
        editor.onTrackPrimaryAction(track.sessionId);
        shadowOf(Looper.getMainLooper()).idle();
        MediaPickerFragment picker = (MediaPickerFragment) editor.getSupportFragmentManager().findFragmentByTag("audio_picker");
        idleUntil(() -> picker.adapter.getItemCount() == 2 && ((PickerRow) picker.adapter.rows.get(1)).type == 3);
        ProjectAdapter.Holder row = picker.adapter.onCreateViewHolder(new android.widget.FrameLayout(editor), 0);
        picker.adapter.onBindViewHolder(row, 1);
        assertEquals("tone2", ((android.widget.TextView) row.itemView).getText().toString());
        row.itemView.performClick();
        picker.confirmButton.performClick();
        idleUntil(() -> editor.viewModel.activeDraft.findSubLayer(track.sessionId).items.size() == 3);
        assertEquals(3, editor.viewModel.activeDraft.findSubLayer(track.sessionId).items.size());

        // Free tier: the add-track button stops at five tracks and offers the upgrade.
        for (int i = 0; i < 4; i++) {
            editor.findViewById(R.id.audio_editor_add_track).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, editor.viewModel.activeDraft.allSubLayers().size());
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("upgrade") instanceof UpgradeDialog);
    }

    private static MediaListFragment songsTab(MainActivity home) {
        androidx.fragment.app.Fragment tabs = home.getSupportFragmentManager().findFragmentById(R.id.container_body);
        if (tabs != null) {
            for (androidx.fragment.app.Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f instanceof MediaListFragment) {
                    return (MediaListFragment) f;
                }
            }
        }
        return null;
    }

    /** Free tier: with the draft limit reached, a new project is not made; the upgrade is offered. */
    @Test
    @Config(application = MyApplication.class)
    public void atTheFreeDraftLimitTheEditorOffersTheUpgradeInsteadOfANewProject() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 10; i++) {
            File draft = new File(app.getFilesDir(), "audioeditor/drafts/draft" + i);
            draft.mkdirs();
            Files.write(new File(draft, "project.json").toPath(), "{}".getBytes());
        }
        File song = new File(app.getCacheDir(), "tone.mp3");
        Files.write(song.toPath(), new byte[]{0});
        Intent open = new Intent(app, AudioTimelineEditorActivity.class)
                .putStringArrayListExtra("audioeditor.files", new ArrayList<>(Collections.singletonList(song.getPath())));
        AudioTimelineEditorActivity editor = Robolectric.buildActivity(AudioTimelineEditorActivity.class, open).setup().get();
        idleUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("upgrade") != null);
        UpgradeDialog upgrade = (UpgradeDialog) editor.getSupportFragmentManager().findFragmentByTag("upgrade");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(editor.viewModel.activeDraft);
        // Its "Projects" button closes the editor on the projects list.
        ((androidx.appcompat.app.AlertDialog) upgrade.getDialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        Intent projects = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), projects.getComponent().getClassName());
        assertTrue(projects.getBooleanExtra("open_projects", false));
    }

    /** Free tier: an edit that takes the project past five tracks is refused as the track limit; premium lifts it. */
    @Test
    @Config(application = MyApplication.class)
    public void theFreeTierRefusesAnEditPastFiveTracks() {
        Application app = RuntimeEnvironment.getApplication();
        AudioEditorViewModel vm = new AudioEditorViewModel(app, new SavedStateStore());
        vm.openDraft(AudioProject.createDefault());
        int before = vm.activeDraft.allSubLayers().size();
        Observer sixTracks = p -> {
            while (p.allSubLayers().size() < 6) {
                p.addSubLayer();
            }
        };
        assertFalse(vm.runCommand(R.string.command_add_clips, null, sixTracks));
        assertEquals(ToolType.TRACKS, vm.curveEditEvents.getValue());
        assertEquals(before, vm.activeDraft.allSubLayers().size());

        ExecutorHub.prefs(app).edit().putBoolean("key_ip", true).commit();
        assertTrue(vm.runCommand(R.string.command_add_clips, null, sixTracks));
        assertEquals(6, vm.activeDraft.allSubLayers().size());
    }
}
