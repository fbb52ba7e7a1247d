/*
 * Holds the state of an audio trimming screen: the open file, the trim selection and its history,
 * export options, save progress and preview playback. The constructor first reads default export
 * options from shared preferences. If the saved-state store holds a bundle under KEY_STATE, it
 * then restores the selection bounds, the undo and redo stacks, the unsaved and pending-save
 * points and the metadata, and it registers a provider so the store can snapshot them again. It
 * then takes ownership of the shared SaveRegistry to pick up a result or progress that arrived
 * while no model was listening. loadFile queues a decode on the worker executor, and playback
 * callbacks and save results refresh the attached editor activity when one is set.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandle;

import com.admob.ads.editor.AudioCapabilities;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Objects;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;

/**
 * Implements PlaybackListener so the preview controller reports load failures, play and pause
 * changes and decode completion back to this model.
 */
public final class CutterViewModel extends AndroidViewModel implements PlaybackListener {
    public static final String KEY_STATE = "cutter_state";
    /**
     * Selection bounds plus undo and redo stacks; also handed to the playback scroller at
     * construction.
     */
    public final LevelHistory history;
    public final ViewportScroller playback;
    public final UnsavedState unsavedState;
    public final ProgressTracker progressTracker;
    public final SharedPreferences prefs;
    public final WorkerExecutor workerExecutor;
    public final AudioPreviewController player;
    public AudioDecoder decoder;
    public AudioFile audioFile;
    public AudioSettings exportOptions;
    public AudioSettings pendingExportOptions;
    /**
     * Total length of the open file in microseconds, used for the inverted-selection duration and
     * for the bitrate estimate.
     */
    public long durationMicros;
    public AudioCapabilities capabilities;
    public ActivityAudioEditor editor;
    public boolean loading;
    public boolean loadFailed;
    /**
     * Set only by onDecodeFinished and cleared by loadFile; it is one of the isPlaybackReady
     * conditions.
     */
    public boolean exportReady;
    public boolean previewing;
    public String sourceUri;
    public String title, artist, displayName;
    public File recordFile;
    /**
     * Output path of the export in progress, null when none; matched against SaveRegistry.target
     * and against result paths.
     */
    public String saveTarget;
    public boolean saveCanceled;
    public SavingPoint savingPoint;
    public String savedPath;
    public boolean interstitialShown;
    /**
     * Last known playback position in microseconds; -1 means none is known, and getPositionSeconds
     * then returns -1.0.
     */
    public long savedPositionUs;
    public boolean seekPending;
    public boolean hasSavedEdit;
    /** Set by the editor once it has opened its first source, so a recreated editor does not reload it. */
    public boolean started;

    public CutterViewModel(Application application, SavedStateHandle store) {
        super(application);
        this.history = new LevelHistory();
        this.playback = new ViewportScroller(history);
        this.unsavedState = new UnsavedState((byte) 6, false);
        this.progressTracker = new ProgressTracker();
        this.title = "";
        this.artist = "";
        this.displayName = "";
        this.savedPositionUs = -1;

        SharedPreferences prefs = ExecutorHub.get(application);
        this.prefs = prefs;
        AudioSettings options = new AudioSettings();
        // Map the stored format name to its code; an unknown name falls back to MP3.
        try {
            String format = prefs.getString("cutter_format", "MP3");
            int formatCode;
            if (format != null) {
                if (format.equals("MP3")) {
                    formatCode = 1;
                } else if (format.equals("AAC")) {
                    formatCode = 2;
                } else if (format.equals("FLAC")) {
                    formatCode = 3;
                } else if (format.equals("WAV")) {
                    formatCode = 4;
                } else {
                    Log2.illegalArgument("No enum constant mp3.cutter.ringtone.maker.trimmer.cutter.CutterExportOptions.Format."
                            .concat(format));
                    formatCode = 0;
                }
            } else {
                Log2.illegalArgument("Name is null");
                formatCode = 0;
            }
            options.format = formatCode;
        } catch (IllegalArgumentException e) {
            options.format = 1;
        }
        // Missing keys fall back to 320 for bitrate, 0 for target and false for snap-to-silence.
        options.bitrate = prefs.getInt("cutter_bitrate", 320);
        options.noiseLevel = prefs.getInt("cutter_target", 0);
        options.normalize = prefs.getBoolean("cutter_snap_to_silence", false);
        // Runs after the bitrate is read so it works on the stored value.
        options.snapBitrate();
        this.exportOptions = options;

        this.workerExecutor = new WorkerExecutor(application, new EditorCallback(this, (byte) 21));
        this.player = new AudioPreviewController(application);
        this.player.listener = this;

        // Null on a fresh start; otherwise it is the bundle written under KEY_STATE.
        final Bundle extra = (Bundle) store.get(KEY_STATE);
        if (extra != null) {
            LevelHistory history = this.history;

            final ArrayDeque<EditPoint> undo = history.leftSamples;
            final ArrayDeque<EditPoint> redo = history.rightSamples;
            // Selection and stacks are restored only when the start key exists; otherwise history
            // keeps its defaults and hasSavedEdit stays false.
            if (extra.containsKey("editor_start_sec")) {
                history.leftLevel = extra.getDouble("editor_start_sec", 0);
                history.rightLevel = extra.getDouble("editor_end_sec", 0);
                history.maxSamples = extra.getInt("editor_trim_mode", 0x2aa);
                undo.clear();
                redo.clear();
                // Stacks are stored flat as start,end pairs; the i + 1 < length guard drops a
                // trailing odd value, so a 5-element array yields two points, and pushing in array
                // order leaves the last pair on top.
                double[] u = extra.getDoubleArray("editor_undo");
                if (u != null) {
                    for (int i = 0; i + 1 < u.length; i += 2) {
                        undo.push(new EditPoint(u[i], u[i + 1]));
                    }
                }
                double[] redoArray = extra.getDoubleArray("editor_redo");
                if (redoArray != null) {
                    for (int i = 0; i + 1 < redoArray.length; i += 2) {
                        redo.push(new EditPoint(redoArray[i], redoArray[i + 1]));
                    }
                }
                this.hasSavedEdit = true;
            }
            UnsavedState unsaved = this.unsavedState;
            double[] unsavedData = extra.getDoubleArray("unsaved_point");
            String unsavedEffects = extra.getString("unsaved_point_effects");
            // The point is rebuilt only from exactly three numbers plus an effects string, with
            // the third number truncated to int; any other shape clears it.
            unsaved.point = unsavedData != null && unsavedData.length == 3 && unsavedEffects != null ?
                    new SavingPoint(unsavedData[0], unsavedData[1], (int) unsavedData[2], unsavedEffects) : null;
            unsaved.recording = extra.getBoolean("unsaved_recording");
            Object restoredOptions;
            // On API 34 and later the typed getter is used; older versions use the untyped getter
            // and discard a value of another class, so the cast below cannot fail.
            if (Build.VERSION.SDK_INT >= 34) {
                restoredOptions = extra.getParcelable("export_options", AudioSettings.class);
            } else {
                restoredOptions = extra.getParcelable("export_options");
                if (!AudioSettings.class.isInstance(restoredOptions)) {
                    restoredOptions = null;
                }
            }
            AudioSettings savedOptions = (AudioSettings) restoredOptions;
            // Without saved options, the preference-based defaults built above stay in place.
            if (savedOptions != null) {
                this.exportOptions = savedOptions;
            }
            this.sourceUri = extra.getString("location");
            String title = extra.getString("title");
            this.title = title != null ? title : "";
            String artist = extra.getString("artist");
            this.artist = artist != null ? artist : "";
            String recordFile = extra.getString("record_file");
            this.recordFile = recordFile != null ? new File(recordFile) : null;
            this.saveTarget = extra.getString("save_target");
            double[] saveData = extra.getDoubleArray("saving_point");
            String saveEffects = extra.getString("saving_effects");
            this.savingPoint = saveData != null && saveData.length == 3 && saveEffects != null ?
                    new SavingPoint(saveData[0], saveData[1], (int) saveData[2], saveEffects) : null;
            this.savedPath = extra.getString("saved_path");
            this.interstitialShown = extra.getBoolean("interstitial");
        }
        // Registering under KEY_STATE lets the store ask this provider for a fresh snapshot later;
        // the put replaces any earlier provider for that key.
        BundleProvider bundleProvider = new BundleProvider(this, (byte) 1);
        store.setSavedStateProvider(KEY_STATE, bundleProvider);

        SaveRegistry saver = SaveRegistry.getInstance();
        // Taken when a restored save target is not the one the registry is currently exporting.
        if (saveTarget != null && !saveTarget.equals(saver.currentPath)) {
            String savedPath = saveTarget;
            saver.owner = this;
            SaveResult r = saver.pending;
            if (r != null) {
                saver.pending = null;
                handleSaveResult(r);
            } else if (saver.currentPath != null) {
                updateExportProgress(saver.progress);
            }
            // handleSaveResult may already have cleared saveTarget; only if it still names the
            // same path is the file checked. An existing file counts as saved, and a missing one
            // drops the pending save.
            if (savedPath.equals(saveTarget)) {
                if (new File(savedPath).exists()) {
                    onSavedTo(savedPath);
                } else {
                    saveTarget = null;
                    savingPoint = null;
                    interstitialShown = false;
                }
            }
        } else {
            // Pending is nulled before it is handled, so a result that arrived while no owner was
            // set is consumed only once.
            saver.owner = this;

            SaveResult r = saver.pending;
            if (r != null) {
                saver.pending = null;
                handleSaveResult(r);
            } else if (saver.currentPath != null) {
                updateExportProgress(saver.progress);
            }
        }
    }

    @Override
    public final void onLoadFailed() {
        var activity = this.editor;
        if (activity != null) {
            Toast.makeText(activity, R.string.error_load, Toast.LENGTH_SHORT).show();
            activity.updatePlayback();
        }
    }

    @Override
    public final void onPlaybackChanged(boolean playing) {
        if (!playing) {
            AudioPreviewController player = this.player;
            PlaybackClock p = player.engine;
            savedPositionUs = p != null ? p.getPosition() : 0;
        }
        var activity = this.editor;
        if (activity != null) {
            activity.updatePlayback();
        }
    }

    @Override
    public final void onDecodeFinished() {
        exportReady = true;
        var activity = this.editor;
        if (activity != null) {
            activity.updatePlayback();
        }
    }

    @Override
    protected final void onCleared() {
        SaveRegistry saver = SaveRegistry.getInstance();
        if (saver.owner == this) {
            saver.owner = null;
        }
        workerExecutor.cancelAll();
        workerExecutor.executor.shutdown();
        AudioPreviewController player = this.player;
        player.listener = AudioPreviewController.IDLE_LISTENER;
        // The released flag makes engine teardown and executor shutdown run at most once.
        if (!player.released) {
            player.released = true;
            player.reset();
            player.executor.shutdown();
        }
        if (decoder != null) {
            decoder.close();
            decoder = null;
        }
        File rec = recordFile;
        // The temporary recording is kept while a save target is set and is deleted otherwise.
        if (rec != null && saveTarget == null && rec.exists() && !rec.delete()) {
            Objects.toString(rec);
        }
    }

    public final boolean isPlaybackReady() {
        // Requires a finished decode, a prepared player with an engine, and an editable file.
        return exportReady && player.prepared && player.engine != null && isEditable();
    }

    public final String getPlayableFilePath() {
        // Returns null for unsaved recordings. Content URIs are resolved to a filesystem path and
        // other strings are used as paths, and the result is returned only if it names an existing
        // regular file.
        if (isEditable() && !unsavedState.recording && sourceUri != null) {
            String path = "content".equals(Uri.parse(sourceUri).getScheme()) ? FileUtils.getPathFromUri(getApplication(), Uri.parse(sourceUri)) : sourceUri;
            if (path != null && new File(path).isFile()) return path;
        }
        return null;
    }

    public final boolean isFileOpen() {
        return decoder != null && audioFile != null;
    }

    public final boolean isEditable() {
        return isFileOpen() && !loading && playback.hasBounds();
    }

    /**
     * Results for other paths are ignored. A failed result clears the pending save, and
     * saveCanceled becomes true when the save did not complete and false when it completed
     * unsaved.
     */
    public final void handleSaveResult(SaveResult result) {
        if (saveTarget != null && saveTarget.equals(result.path)) {
            if (result.saved) {
                onSavedTo(result.path);
            } else {
                saveTarget = null;
                savingPoint = null;
                interstitialShown = false;
                saveCanceled = !result.completed;
            }
            var activity = this.editor;
            if (activity != null) {
                activity.exportController.onExportFinished();
                activity.updateKeepScreenOn();
                activity.updateBackCallback();
            }
        }
    }

    public final void updateExportProgress(int progress) {
        var activity = this.editor;
        // Progress is forwarded only when the registry is exporting this model's target and the
        // fragment tagged export_progress exists.
        if (activity != null && saveTarget != null && saveTarget.equals(SaveRegistry.getInstance().currentPath)) {
            var fragment = (ProgressFragment) activity.exportController.activity.getSupportFragmentManager().findFragmentByTag("export_progress");
            if (fragment != null) {
                fragment.setProgress(progress);
            }
        }
    }

    public final void onOpenFailed() {
        // Marks the load as failed, shows a long toast and closes the activity.
        loading = false;
        loadFailed = true;
        var activity = editor;
        if (activity != null) {
            Toast.makeText(activity, R.string.error_open, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    public final void loadFile(String source, String t, String a, boolean resume, boolean recording) {
        // With resume set, hasSavedEdit, the unsaved point and the label are kept so a restored
        // edit survives the reload; otherwise they are reset and the recording flag is taken from
        // the argument.
        stopPlayback();
        sourceUri = source;
        title = t;
        artist = a;
        displayName = PathUtils.displayNameOf(source);
        loading = true;
        loadFailed = false;
        exportReady = false;
        savedPositionUs = -1;
        // Evaluates to 0.0, clearing the previous file's extent.
        playback.maxExtent = Math.max(0.0, 0 / 1e6);
        if (!resume) {
            hasSavedEdit = false;
            unsavedState.point = null;
            unsavedState.recording = recording;
            exportOptions.label = "";
        }
        // Queued decodes are cancelled before the new task is queued; that task carries the
        // executor's current generation value.
        workerExecutor.cancelAll();
        workerExecutor.executor.execute(new MultiTaskRunnable(workerExecutor, source, workerExecutor.generation, this, (byte) 2));
        var activity = editor;
        if (activity != null) {
            activity.updateTitle();
            activity.hintView.setText(R.string.load_hint);
            activity.hintView.setVisibility(activity.model.loading ? View.VISIBLE : View.GONE);
            activity.updatePlayback();
            activity.updateKeepScreenOn();
            activity.updateBackCallback();
            activity.invalidateOptionsMenu();
        }
    }

    public final void stopPlayback() {
        // The position is read before stop() is called, and only while the player is active.
        AudioPreviewController player = this.player;
        if (player.active) {
            PlaybackClock p = player.engine;
            savedPositionUs = p != null ? p.getPosition() : 0;
        }
        player.stop();
    }

    public final void setSelection(double start, double end) {
        // Seconds become microseconds, for example 1.5 s becomes 1500000; ignored until playback
        // is ready.
        if (!isPlaybackReady()) return;
        player.setLooping(previewing);
        player.onPlaybackPosition(Math.round(start * 1e6), Math.round(end * 1e6));
    }

    public final double getPositionSeconds() {
        // While playing, the engine position is used; otherwise it is the saved one. For example,
        // 2500000 µs returns 2.5.
        AudioPreviewController player = this.player;

        long us;
        if (player.active) {
            PlaybackClock p = player.engine;
            us = p != null ? p.getPosition() : 0;
        } else {
            if (this.savedPositionUs < 0) {
                return -1.0;
            }
            us = this.savedPositionUs;
        }
        return us / 1e6;
    }

    /**
     * Returns null and logs an error when no file is open.
     */
    public final TrimPlan buildExportJob(final AudioSettings options) {
        if (audioFile != null) {
            return TrimPlan.create(audioFile, durationMicros, history.maxSamples,
                    playback.state.leftLevel, playback.state.rightLevel, options.volume);
        } else {
            Log2.error("no file is open");
            return null;
        }
    }

    /**
     * Negative spans clamp to 0. For a 60 s file with a 10–25 s selection the result is 15; when
     * maxSamples equals 685 (remove mode) it is 60 − 15 = 45.
     */
    public final double getSelectionDuration() {
        final double s = Math.max(0.0, playback.state.rightLevel - playback.state.leftLevel);
        return history.maxSamples == 685 ? Math.max(0.0, durationMicros / 1e6 - s) : s;
    }

    public final void onSavedTo(String path) {
        // Promotes the pending saving point to the unsaved point, clears the export state and
        // records the output path.
        MyApplication.instance.activityReady = true;
        if (savingPoint != null) {
            unsavedState.point = savingPoint;
        }
        final UnsavedState s = this.unsavedState;
        s.recording = false;
        exportOptions.label = "";
        saveTarget = null;
        savingPoint = null;
        savedPath = path;
    }

    /**
     * For example, 4000000 bytes over 100 s is 32000000 bits / 100 = 320000 bps, which is 320
     * kbps; it returns 0 when the size or duration is missing or zero.
     */
    public final int getBitrateKbps() {
        return audioFile != null && audioFile.size > 0 && durationMicros > 0 ? (int)Math.round(
                audioFile.size * 8.0 / (durationMicros / 1e6) / 1e3) : 0;
    }

    public final void togglePlayback() {
        // Stops if playing; otherwise it plays the player's current clip from its start to its end
        // with repeatCount reset, and nothing plays without a clip.
        AudioPreviewController player = this.player;
        if (player.active) {
            stopPlayback();
            return;
        }
        if (isPlaybackReady()) {
            player.setLooping(previewing);
            TrimPlan clip = player.clip;
            player.pendingState = 0;
            if (clip != null) {
                long start = clip.getStartUs();
                TrimPlan current = player.clip;
                if (current != null) {
                    player.exportRange(start, current.getEndUs());
                }
            }
        }
    }

    public final void startExport() {
        // Pending options take precedence over the current ones; the same chosen options build the
        // trim plan and are passed to the player with it.
        if (isEditable()) {
            player.updateClip(
                    buildExportJob(pendingExportOptions == null ? exportOptions : pendingExportOptions),
                    pendingExportOptions == null ? exportOptions : pendingExportOptions);
        }
    }
}
