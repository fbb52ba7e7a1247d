/*
 * Holds the audio editor's working state and turns user actions into project edits. It tracks the
 * open AudioProject, the selection (one clip, a clip list, a time range, a curve), undo history,
 * preview playback through PlaybackClock, take recording, loudness analysis and draft saving. Most
 * edits go through runCommand: it copies the draft, commits the copy to UndoHistory with a
 * callback that changes it, then applyDraft publishes it. applyDraft also prunes stale selections,
 * reopens the preview and schedules a save. Live edits build on pendingDraft in finishCommand
 * until commit, so commitPendingDraft must run before any other command. Work is split between the
 * main Handler and two single-thread executors, and the volatile released flag stops late
 * callbacks after onCleared.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioDeviceInfo;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.admob.ads.editor.AudioExportJob;
import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.PreviewAudioPolicy;
import com.admob.ads.editor.PreviewSession;
import com.admob.ads.editor.ProjectSources;

import editorkit.audioeditor.record.TakeService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.LongConsumer;

import org.json.JSONException;

public final class AudioEditorViewModel extends AndroidViewModelBase {

    /**
     * Static, so it is shared by every instance and outlives a single view model; the copy and cut
     * methods fill it and copySelection reads it.
     */
    public static Transition clipboardSelection;
    /**
     * runCommand posts an actionMessage only when the command's name resource is in this set;
     * other commands update history silently.
     */
    public static final HashSet undoableActionIds = new HashSet(Arrays.asList(2131887148, 2131886482, 2131887520, 2131886463, 2131886462, 2131886884, 2131886474, 2131886476, 2131886478, 2131886576, 2131886477, 2131886483, 2131886160, 2131886498, 2131886530, 2131886468, 2131886481, 2131886451, 2131886211));
    public static final String[] audioEditorPrefKeys = { "audioeditor_volume_line", "audioeditor_fade_handles", "audioeditor_collapse_overlay_tracks", "audioeditor_collapsed_waveform", "audioeditor_timeline_snap", "audioeditor_zero_crossings", "audioeditor_play_while_seeking", "audioeditor_pause_on_scroll", "audioeditor_take_format" };
    /**
     * MP3 encode job of a finished take; stopTakeRecording drops it and onCleared cancels it if it
     * is still set.
     */
    public AudioExportJob exportJob;
    /**
     * Created lazily by take export and loudness analysis, then shared by both; onCleared closes
     * it.
     */
    public EditorEngine editorEngine;
    /**
     * Non-null while a loudness run is in progress; analyseLoudnessList refuses to start a second
     * run until it is cleared.
     */
    public AudioExportJob loudnessJob;
    /**
     * While non-null, runCommand posts no actionMessage for undoable commands.
     */
    public String focusedClipId;
    public String activeTrackId;
    /**
     * Pairs of {start, end} in ascending order, read by setCleanUpMode to move the playhead
     * between the two timelines of activeTrackId.
     */
    public ArrayList activeCurveRanges;
    /**
     * Declared but not read or written in the methods below.
     */
    public double[] pendingLoudnessValues;
    /** The clip whose loudness pendingLoudnessValues holds ({measured, target}). */
    public String measuredKey;
    /** The clean-up key of the preview being built; while set, no other clean-up preview starts. */
    public String previewKey;
    /** True once the last clean-up preview went ahead and its result is in the draft. */
    public boolean previewApplied;
    /**
     * True while setCleanUpMode shows the restored project instead of activeDraft.
     */
    public boolean cleanUpMode;
    public boolean rangeEndPending;
    /**
     * Reset to zero before each runCommand; any positive count left by the command callback is
     * reported through a plural message.
     */
    public int limitedCount;
    /**
     * This and the other nullable preference states below are created on first access from their
     * saved preference value.
     */
    public SelectionState volumeLineEnabled;
    public int reservedState;
    public SelectionState timelineSnapEnabled;
    public SelectionState fadeHandlesEnabled;
    public String effectsWatchClipId;
    public SelectionState collapseOverlayTracks;
    public SelectionState collapsedWaveform;
    /**
     * The project every edit and query works on; null until openDraft runs, so nearly every method
     * checks it first.
     */
    public AudioProject activeDraft;
    /** The storage key of the sheet last prepared on the draft (DispatchTask4 kind 14). */
    public String storageKey;

    public final void setStorageKey(String key) {
        this.storageKey = key;
    }
    /**
     * Base snapshot of an unfinished live edit from finishCommand; while set, undo and redo are
     * blocked.
     */
    public AudioProject pendingDraft;
    public int pendingCommandId;
    public Observer pendingCommandCallback;
    public boolean saveScheduled;
    /**
     * Volatile because background tasks read it to skip work once onCleared has run.
     */
    public volatile boolean released;
    public boolean draftOpenedFromStore;
    public volatile String lastDraftId;
    /**
     * Non-null only while a take is being recorded; runCommand, undoLastEdit and redoLastEdit do
     * nothing during that time.
     */
    public WavRecorder activeRecording;
    public String recordingName;
    public long recordingOffsetUs;
    /**
     * Timeline position in microseconds that matches the recorder's start, used to place the take
     * when no preview timing is known.
     */
    public long recordingStartUs;
    public long recordingPauseNanos;
    /**
     * Deadline on the SystemClock.uptimeMillis scale; getCountdownSeconds counts down to it.
     */
    public long countdownEndMillis;
    /**
     * Set while a pre-record tick is queued; stopPreviewOrRecording uses it to tell a countdown
     * from a running recording.
     */
    public PendingSeekTask pendingSeekTick;
    public boolean curvesFlag;
    public boolean waitingForPreview;
    /** A sheet's live preview of its edit is on; a cancelled sheet turns it off. */
    public boolean livePreview;
    public boolean takeActive;
    public File recordingFile;
    public String recordingDeviceKey;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Single thread, so loads, imports, waveform reads and the final shutdown task run strictly in
     * submission order.
     */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(new ThreadFactoryByte((byte) 0));
    /**
     * Second single-thread queue for preview renders and draft saves, kept apart from the
     * background queue.
     */
    public final ExecutorService previewExecutor = Executors.newSingleThreadExecutor(new ThreadFactoryByte((byte) 1));
    public final UndoHistory undoStack;
    public final SelectionState draftState;
    public final SelectionState currentDraft;
    public final SelectionState selectedClipId;
    public final SelectionState selectedClipIds;
    public final SelectionState selectedCurveId;
    public final SelectionState selectedRange;
    public final SelectionState rippleEnabled;
    public final SelectionState canUndo;
    public final SelectionState canRedo;
    public final SelectionState undoLabel;
    public final SelectionState actionMessage;
    public final SelectionState redoLabel;
    public final SelectionState errorMessage;
    public final SelectionState curveEditEvents;
    public final SelectionState errorSignal;
    public final SelectionState pendingDialog;
    /** A clip source path found missing, for the screen's message bar; cleared once shown. */
    public final SelectionState missingFileEvent = new SelectionState();
    public final SelectionState rangePlaying;
    public final SelectionState analysisRunning;
    /**
     * Runnables that wait for a draft; openDraft runs and clears them once the draft is ready.
     */
    public final ArrayList pendingActions;
    public final SelectionState selectedTrackName;
    public final RefreshRunnable refreshTick;
    public final SelectionState takeRecording;
    public final SelectionState exportRunning;
    /**
     * Preview offset samples in microseconds; their median places a finished take.
     */
    public final ArrayList curveSamples;
    /**
     * Files of a take still being finished; onCleared deletes whatever is left here.
     */
    public final ArrayList tempFiles;
    public final ArrayList scheduledCallbacks;
    public final TickRunnable seekTick;
    public final TickRunnable clipTick;
    public final ArrayList pendingRunnables;
    public final LruCache2 recentCache;
    public final HashMap latencyCache;
    /**
     * Timeline position at which range playback should stop; -1 means there is no stop point.
     */
    public long lastSeekTarget;
    /** Tag of the latest clip-move waveform fetch (EditorController pre-increments it per request). */
    public int requestGeneration;
    public final CallbackWrapper previewListener;
    public final SelectionState playheadState;
    /**
     * Last track index pushed to the preview as the effects watch target.
     */
    public int effectsWatchIndex;
    public final SavedStateStore savedState;
    /**
     * When true, onCleared deletes a draft whose tracks all ended up empty.
     */
    public boolean forRecording;
    public final DraftStore draftStore;
    public final PurchaseRequestBuilder clipRepository;
    public final PlaybackClock playbackController;

    /**
     * Builds the empty editor state; no draft is loaded here, that happens later through loadDraft
     * or importClipsIntoDraft.
     */
    public AudioEditorViewModel(Application application, SavedStateStore savedState) {
        super(application);
        // Undo entries go on stack and undone entries on redoStack; updateUndoState reads both to
        // enable the buttons.
        UndoHistory history = new UndoHistory();
        history.stack = new ArrayDeque<>();
        history.redoStack = new ArrayDeque<>();
        undoStack = history;
        // loadDraft only proceeds while this is EMPTY, so a second load request is ignored.
        draftState = new SelectionState(LoadState.EMPTY);
        currentDraft = new SelectionState();
        selectedClipId = new SelectionState();
        selectedClipIds = new SelectionState();
        selectedCurveId = new SelectionState();
        selectedRange = new SelectionState();
        rippleEnabled = new SelectionState(Boolean.TRUE);
        canUndo = new SelectionState(Boolean.FALSE);
        canRedo = new SelectionState(Boolean.FALSE);
        undoLabel = new SelectionState();
        actionMessage = new SelectionState();
        redoLabel = new SelectionState();
        errorMessage = new SelectionState();
        curveEditEvents = new SelectionState();
        errorSignal = new SelectionState();
        pendingDialog = new SelectionState();
        rangePlaying = new SelectionState(Boolean.FALSE);
        analysisRunning = new SelectionState(Boolean.FALSE);
        pendingActions = new ArrayList<>();
        selectedTrackName = new SelectionState();
        new EnumMap<>(OperationMode.class);
        refreshTick = new RefreshRunnable(this, (byte) 0);
        takeRecording = new SelectionState();
        exportRunning = new SelectionState(Boolean.FALSE);
        new SelectionState();
        curveSamples = new ArrayList<>();
        tempFiles = new ArrayList<>();
        scheduledCallbacks = new ArrayList<>();
        seekTick = new TickRunnable(this, (byte) 0);
        clipTick = new TickRunnable(this, (byte) 1);
        pendingRunnables = new ArrayList<>();
        recentCache = new LruCache2(16, 0.75F, true, (byte) 0);
        latencyCache = new HashMap<>();
        // No range stop point until a play call sets one.
        lastSeekTarget = -1L;
        previewListener = new CallbackWrapper(this, (byte) 11);
        SharedPreferences.Editor editor = null;
        playheadState = new SelectionState(null);
        // Integer.MIN_VALUE never equals -1, -2 or a track index, so the first applyEffectsWatch
        // always pushes its value to the player.
        effectsWatchIndex = Integer.MIN_VALUE;
        this.savedState = savedState;
        // Only an explicit Boolean.TRUE in saved state turns this on; a missing key gives false.
        forRecording = Boolean.TRUE.equals(savedState.get("forRecording"));
        draftStore = new DraftStore(application);
        // Drop latency values stored under the old key format
        SharedPreferences preferences = ExecutorHub.prefs(application);
        // Current latency keys start with "audioeditor_latency2_", which does not match this
        // prefix, so only older entries are removed.
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith("audioeditor_latency_")) {
                // The editor is created only on the first match, so nothing is written when there
                // are no old keys.
                if (editor == null) {
                    editor = preferences.edit();
                }
                editor.remove(key);
            }
        }
        if (editor != null) {
            editor.apply();
        }
        clipRepository = new PurchaseRequestBuilder(application.getContentResolver(), (byte) 17);
        // Ripple editing defaults to on when the preference was never saved.
        rippleEnabled.setValue(ExecutorHub.prefs(application).getBoolean("audioeditor_range_ripple", true));
        // The clock runs its engine work on backgroundExecutor and reports back on mainHandler.
        playbackController = new PlaybackClock(application, backgroundExecutor, mainHandler, new EngineCallbacks(this));
        playbackController.playWhileSeeking = getPrefBoolean("audioeditor_play_while_seeking", true);
        // Registered here and removed first thing in onCleared, so the listener never outlives
        // this view model.
        playbackController.observers.addListener(previewListener);
    }

    /**
     * Sets a clip's dB gain offset so a clip measured at `measured` reaches `target`, after
     * allowing for the clip's own linear gain. Example: target -16 and measured -20 give offset
     * 4.0; a linear gain of 0.5 adds 6.02 dB, so adjust = 10.0 after rounding to tenths. Infinite
     * or NaN measurements and non-positive gains leave the clip as it is.
     */
    public static void normalizeClipGain(AudioProject project, String clipId, double measured, double target) {
        AudioClip clip = project.findAsset(clipId);
        if (clip != null && !Double.isInfinite(measured) && !Double.isNaN(measured)) {
            double gain = clip.linearGain;
            double offset = 0.0;
            if (!(gain <= 0.0)) {
                if (!Double.isInfinite(measured) && !Double.isNaN(measured)) {
                    Double.isInfinite(0.0);
                    // The difference is limited to -200..+24 and rounded to one decimal.
                    offset = Math.round(Math.max(-200.0, Math.min(24.0, target - measured + 0.0)) * 10.0) / 10.0;
                }
                // The final offset is limited to ±24 dB and rounded to tenths; the clip's linear
                // gain, pan and mute flag pass through unchanged.
                double adjust = Math.round(Math.max(-24.0, Math.min(24.0, offset - Math.log10(clip.linearGain) * 20.0)) * 10.0) / 10.0;
                AudioClip current = project.findAsset(clipId);
                if (current != null) {
                    project.setVolumeData(clipId, current.linearGain, adjust, current.pan, current.silenced);
                }
            }
        }
    }

    public static String displayNames(List list) {
        StringBuilder builder = new StringBuilder();
        for (String name : (List<String>) list) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            // 47 is the '/' character; everything after the last slash is kept.
            int slash = name.lastIndexOf(47);
            if (slash >= 0) {
                name = name.substring(slash + 1);
            }
            builder.append(Uri.decode(name));
        }
        return builder.toString();
    }

    /**
     * Builds the lookup key for stored latency values. A missing device contributes type 0 and an
     * empty name, so two null devices with performance mode 1 give "0:/0:|1".
     */
    public static String latencyKeyOf(AudioDeviceInfo output, AudioDeviceInfo input, int performanceMode) {
        int outputType = output != null ? output.getType() : 0;
        CharSequence outputName = output != null ? output.getProductName() : null;
        int inputType = input != null ? input.getType() : 0;
        CharSequence inputName = input != null ? input.getProductName() : null;
        // Locale.ROOT keeps digits in ASCII so the same devices always produce the same key.
        return String.format(Locale.ROOT, "%d:%s/%d:%s", outputType, outputName == null ? "" : outputName,
                inputType, inputName == null ? "" : inputName) + "|" + performanceMode;
    }

    /**
     * Formats a microsecond value as seconds with at most one decimal. Example: 1,250,000 gives
     * 12.5 tenths, rounded to 13, shown as "1.3"; 2,000,000 gives 20 tenths and is shown as "2"
     * with no decimal.
     */
    public static String formatTenths(long value) {
        long tenths = Math.round(value / 100000.0);
        if (tenths % 10L == 0L) {
            return String.valueOf(tenths / 10L);
        }
        // The default locale is used on purpose here because the text is shown to the user.
        return String.format(Locale.getDefault(), "%.1f", tenths / 10.0);
    }

    /**
     * Runs one undoable edit and returns true when it was applied. It needs a draft and no
     * recording in progress. The command changes a copy of the draft inside UndoHistory.commit
     * through CommandCallback. That callback gets the locked tracks' JSON, their ids, the track
     * count and a track limit to check against.
     */
    public final boolean runCommand(int nameRes, String key, Observer command) {
        UndoHistory history = this.undoStack;
        if (activeDraft != null && activeRecording == null) {
            // A live edit still waiting is committed first so it becomes its own history entry
            // before this one.
            commitPendingDraft();
            AudioProject draft = activeDraft.copy();
            ArrayList lockedIds = activeDraft.lockedSubLayerIds();
            // Serialized only when some tracks are locked; null tells the callback there is
            // nothing to compare.
            String lockedJson = lockedIds.isEmpty() ? null : activeDraft.serializeAssets(lockedIds);
            int trackCount = activeDraft.allSubLayers().size();
            ProState.refresh();
            Context context = this.appContext;
            // The track limit comes from the remote value "free_max_tracks" (default 5) unless the
            // "key_ip" preference is set or the command is the one exempt name; otherwise it is
            // unbounded.
            int maxTracks = !ExecutorHub.prefs(context).getBoolean("key_ip", false) && nameRes != 2131886484
                    ? (int) IntentFactory.remoteLimit(5L, "free_max_tracks") : Integer.MAX_VALUE;
            limitedCount = 0;
            try {
                if (!history.commit(draft, context.getString(nameRes), key, new CommandCallback(this, command, lockedJson, lockedIds, trackCount, maxTracks))) {
                    // A refused commit leaves activeDraft and the history as they were.
                    return false;
                }
            } catch (ProjectException exception) {
                // The exception names the track that blocked the edit, and the UI is told through
                // errorSignal.
                postError(exception.trackId);
                return false;
            } catch (ToolLimitException exception) {
                // Hitting the limit is reported as ToolType.TRACKS on curveEditEvents instead of
                // as an error text.
                curveEditEvents.setValue(ToolType.TRACKS);
                return false;
            }
            applyDraft(draft, true);
            updateUndoState();
            boolean contains = undoableActionIds.contains(nameRes);
            SelectionState message = actionMessage;
            // The message is skipped when the key equals the history's lastName, so repeated steps
            // under one key do not post it again.
            if (contains && focusedClipId == null && (key == null || !key.equals((String) history.lastName))) {
                String label = context.getString(nameRes);
                long topId = history.getTopId();
                // The message carries the top entry id so updateUndoState can drop it once another
                // entry is on top.
                message.setValue(new ExportError(topId, label));
            }
            // A positive limitedCount replaces any label message with the plural notice.
            if (limitedCount > 0) {
                Resources resources = context.getResources();
                int count = limitedCount;
                String quantityString = resources.getQuantityString(2131755018, count, count);
                long topId = history.getTopId();
                message.setValue(new ExportError(topId, quantityString));
            }
            return true;
        }
        return false;
    }

    /**
     * Finishes a live edit started by finishCommand: the base draft becomes active again and a
     * copy of it is committed with the stored callback. On success the changed copy is shown with
     * a fresh preview; on failure the base is shown without a preview reload. Both fields are
     * cleared before the commit so the same edit is never committed twice.
     */
    public final void commitPendingDraft() {
        AudioProject pending = this.pendingDraft;
        Observer callback = this.pendingCommandCallback;
        if (pending != null && callback != null) {
            this.pendingDraft = null;
            this.pendingCommandCallback = null;
            activeDraft = pending;
            AudioProject copy = pending.copy();
            String label = appContext.getString(pendingCommandId);
            TaskDispatcher dispatcher = new TaskDispatcher(this, callback, (byte) 7);
            if (undoStack.commit(copy, label, null, dispatcher)) {
                applyDraft(copy, true);
                updateUndoState();
                return;
            }
            applyDraft(pending, false);
        }
    }

    /**
     * Sets the loop range to the clip's timeline span, or clears it (0, 0) when disabled or when
     * the clip is missing.
     */
    public final void updateSelectedClip(String clipId, boolean enabled) {
        AudioProject draft;
        AudioClip clip;
        if (enabled && (draft = this.activeDraft) != null) {
            clip = draft.findAsset(clipId);
        } else {
            clip = null;
        }
        SelectionState playing = rangePlaying;
        PlaybackClock clock = playbackController;
        if (clip != null) {
            clock.setRange(clip.timelineStart, clip.getEndTime());
            playing.setValue(Boolean.TRUE);
            return;
        }
        clock.setRange(0L, 0L);
        playing.setValue(Boolean.FALSE);
    }

    /**
     * Clears all history and any pending preview render, then refreshes the undo and redo buttons.
     */
    public final void flushAndRefresh() {
        undoStack.reset();
        cancelPreviewRender();
        updateUndoState();
    }

    /**
     * Chooses what range playback should loop and returns which source won: 3 explicit range, 4
     * range built from several selected clips, 5 one selected clip, 6 a region, 2 enabled with
     * nothing selected, 1 disabled. The order tried is explicit range, clip list range, single
     * clip, region.
     */
    public final int updateSelectionPlayback(boolean enabled) {
        SelectionRange range = null;
        AudioClip clip = enabled ? getSelectedClip() : null;
        String clipId;
        AudioProject draft;
        Region region;
        // A region is looked up only when the selected id is not a clip.
        if (enabled && clip == null && (clipId = (String) selectedClipId.getValue()) != null && (draft = this.activeDraft) != null) {
            region = draft.findRegion(clipId);
        } else {
            region = null;
        }
        List ids = enabled ? (List) selectedClipIds.getValue() : null;
        SelectionState rangeState = selectedRange;
        if (enabled) {
            if (rangeState.getValue() != null) {
                range = (SelectionRange) rangeState.getValue();
            } else if (ids != null) {
                range = computeSelectionRange(ids);
            }
        }
        PlaybackClock clock = playbackController;
        SelectionState playing = rangePlaying;
        // A zero-length range falls through to the single-clip or region cases.
        if (range != null && range.length() > 0L) {
            clock.setRange(range.startUs, range.endUs);
            playing.setValue(Boolean.TRUE);
            if (rangeState.getValue() != null) {
                return 3;
            }
            // ids is non-null here, because without an explicit range the only other source of a
            // range is the clip list.
            if (ids.size() > 1) {
                return 4;
            }
            return 5;
        }
        if (clip != null) {
            clock.setRange(clip.timelineStart, clip.getEndTime());
            playing.setValue(Boolean.TRUE);
            return 5;
        }
        if (region != null) {
            clock.setRange(region.fromUs, region.toUs);
            playing.setValue(Boolean.TRUE);
            return 6;
        }
        clock.setRange(0L, 0L);
        playing.setValue(Boolean.FALSE);
        if (enabled) {
            return 2;
        }
        return 1;
    }

    /**
     * Reads isCurrent before flushAndRefresh, because the reset clears the history that isCurrent
     * checks.
     */
    public final void runUndoable(int nameRes, String key) {
        UndoHistory history = this.undoStack;
        boolean current = history.isCurrent(key);
        flushAndRefresh();
        if (current && activeDraft != null) {
            String label = appContext.getString(nameRes);
            long topId = history.getTopId();
            actionMessage.setValue(new ExportError(topId, label));
        }
    }

    /**
     * Mode 0 always drops the key, and a null key always forces mode 0, so the clock never holds
     * just one of the two. The preview is reopened so the new compensation takes effect.
     */
    public final void setLatencyKey(int latencyMode, String latencyKey) {
        PlaybackClock clock = playbackController;
        if (latencyMode == 0) {
            latencyKey = null;
        }
        clock.latencyKey = latencyKey;
        clock.latencyMode = latencyKey == null ? 0 : latencyMode;
        AudioProject draft = this.activeDraft;
        if (draft != null) {
            startPreview(draft, null);
        }
    }

    /**
     * Runs only while curvesFlag is set: removes the playback override target and reopens the
     * preview on the current draft.
     */
    public final void clearEffectsWatch() {
        if (curvesFlag) {
            curvesFlag = false;
            playbackController.overrideTarget = null;
            AudioProject draft = this.activeDraft;
            if (draft != null) {
                startPreview(draft, null);
            }
        }
    }

    public final void savePreferenceBoolean(String key, boolean value) {
        ExecutorHub.prefs(appContext).edit().putBoolean(key, value).apply();
    }

    public final SelectionState getFadeHandlesLiveData() {
        SelectionState state = fadeHandlesEnabled;
        if (state == null) {
            state = new SelectionState(Boolean.valueOf(getPrefBoolean("audioeditor_fade_handles", false)));
            fadeHandlesEnabled = state;
        }
        return state;
    }

    /**
     * Sets the range selection after checking it against the draft. Track ids are kept in draft
     * order, with locked or unknown tracks dropped, and the times are clamped to 0..totalLength.
     * Example: ids [A, B] with B locked, length 5 s, range -1 s..7 s gives ids [A] and
     * 0..5,000,000 µs. When every listed track is locked the selection is cleared and the first
     * locked track is reported.
     */
    public final void setSelectionRange(SelectionRange selectionRange) {
        SelectionRange result;
        if (selectionRange != null && activeDraft != null) {
            ArrayList ids = new ArrayList<>();
            ArrayList layers = activeDraft.allSubLayers();
            String lockedId = null;
            for (int i = 0; i < layers.size(); i++) {
                EditorState layer = (EditorState) layers.get(i);
                if (!selectionRange.ids.contains(layer.sessionId)) {
                    continue;
                }
                if (layer.locked) {
                    if (lockedId == null) {
                        lockedId = layer.sessionId;
                    }
                    continue;
                }
                ids.add(layer.sessionId);
            }
            long totalLength = activeDraft.totalLength();
            long start = Math.max(0L, Math.min(totalLength, selectionRange.startUs));
            long end = Math.max(0L, Math.min(totalLength, selectionRange.endUs));
            if (!ids.isEmpty()) {
                result = new SelectionRange(ids, start, end);
            } else {
                if (lockedId != null) {
                    postError(lockedId);
                }
                result = null;
            }
        } else {
            result = null;
        }
        // A range selection excludes both the single clip selection and the clip list, so both are
        // cleared.
        if (result != null) {
            SelectionState clipState = selectedClipId;
            if (clipState.getValue() != null) {
                savedState.put("selection", null);
                clipState.setValue(null);
            }
        }
        if (result != null) {
            setSelectedClipIds(null);
        }
        SelectionState rangeState = selectedRange;
        // Publishes only on a change so observers get no repeat notification.
        if (!Objects.equals(result, rangeState.getValue())) {
            rangeState.setValue(result);
        }
        if (Boolean.TRUE.equals(rangePlaying.getValue())) {
            updateSelectionPlayback(true);
        }
    }

    /**
     * Ends the take flow: drops the export job and the list of temp files, clears the take
     * progress and stops TakeService. If the take had switched range playback off, the range loop
     * is restored. A non-null error is shown to the user.
     */
    public final void stopTakeRecording(String error) {
        exportJob = null;
        tempFiles.clear();
        takeRecording.setValue(null);
        appContext.stopService(new Intent(appContext, TakeService.class));
        if (takeActive) {
            takeActive = false;
            updateSelectionPlayback(true);
        }
        if (error != null) {
            errorMessage.setValue(error);
        }
    }

    public final void setSelectedTrackName(String name) {
        SelectionState state = selectedTrackName;
        if (!Objects.equals(name, state.getValue())) {
            state.setValue(name);
        }
    }

    /**
     * Only acts when a "run" id is stored. The id is cleared and a TaskRunnable for the draft's
     * uuid is queued; if the preview executor refuses the task, that is ignored.
     */
    public final void cancelPreviewRender() {
        SavedStateStore state = this.savedState;
        if (state.get("run") != null && activeDraft != null) {
            state.put("run", null);
            String uuid = activeDraft.uuid;
            TaskRunnable task = new TaskRunnable(this, uuid, (byte) 3);
            try {
                previewExecutor.execute(task);
            } catch (RejectedExecutionException ex) {}
        }
    }

    /**
     * Runs the enable or disable command for a curve. After a successful enable it prunes every
     * selection that now points at a locked item: the curve selection, range tracks, and the clip
     * list.
     */
    public final void setCurveEnabled(String curveId, boolean enabled) {
        if (runCommand(enabled ? 2131886400 : 2131886735, null, new SelectAction(curveId, enabled, (byte) 1)) && enabled && this.activeDraft != null) {
            SelectionState curveState = selectedCurveId;
            String selected = (String) curveState.getValue();
            if (selected != null) {
                AudioProject draft = this.activeDraft;
                AudioClip asset = draft != null ? draft.findAsset(selected) : null;
                if (asset != null && this.activeDraft.isLocked(asset)) {
                    curveState.setValue(null);
                }
            }
            SelectionRange selectionRange = (SelectionRange) selectedRange.getValue();
            if (selectionRange != null) {
                boolean hasUnlocked = false;
                for (String id : (List<String>) selectionRange.ids) {
                    EditorState subLayer = this.activeDraft.findSubLayer(id);
                    hasUnlocked |= subLayer != null && !subLayer.locked;
                }
                // The range is kept if any listed track is still unlocked; setSelectionRange then
                // removes the locked ones itself.
                setSelectionRange(hasUnlocked ? selectionRange : null);
            }
            List list = (List) selectedClipIds.getValue();
            if (list != null) {
                ArrayList kept = new ArrayList<>();
                for (String id : (List<String>) list) {
                    AudioProject draft;
                    AudioClip asset;
                    if (id != null && (draft = this.activeDraft) != null) {
                        asset = draft.findAsset(id);
                    } else {
                        asset = null;
                    }
                    if (asset != null && this.activeDraft.isLocked(asset)) {
                        continue;
                    }
                    kept.add(id);
                }
                // The list is rewritten only when something was removed, and an empty result
                // clears it.
                if (kept.size() != list.size()) {
                    if (kept.isEmpty()) {
                        setSelectedClipIds(null);
                        refreshSelectionPlayback();
                        return;
                    }
                    setSelectedClipIds(kept);
                    refreshSelectionPlayback();
                }
            }
        }
    }

    /**
     * Switches between the draft and the state restored from the last "clean_up" history entry.
     * The switch only takes effect when that entry is current. It changes the shown draft and
     * preview but never activeDraft.
     */
    public final void setCleanUpMode(String trackId, boolean enabled) {
        String joinKey = JoinHelper.joinKey("clean_up", trackId);
        AudioProject draft = this.activeDraft;
        AudioProject cleaned = null;
        if (draft != null) {
            UndoHistory history = this.undoStack;
            if (history.isCurrent(joinKey)) {
                // cloneRecord with the entry's undoKey gives the project as it was before that
                // clean-up.
                cleaned = UndoHistory.cloneRecord(draft, ((StoreConfig) history.lastEntry).before);
            }
        }
        if (cleaned != null && enabled != cleanUpMode) {
            long position = playbackController.getPosition();
            long mapped;
            // Map the playhead between the original and the cleaned-up timeline
            mapping: {
                ArrayList ranges;
                if (trackId.equals(activeTrackId) && (ranges = activeCurveRanges) != null) {
                    // Moving into the restored timeline adds each range that starts at or before
                    // the running position. Example: ranges [1 s,2 s] and [5 s,6 s], playhead 3 s:
                    // the first adds 1 s to give 4 s, the second starts after 4 s so the loop
                    // stops, and the result is 4 s.
                    if (enabled) {
                        int size = ranges.size();
                        mapped = position;
                        for (int i = 0; i < size; i++) {
                            long[] range = (long[]) ranges.get(i);
                            long start = range[0];
                            if (start > mapped) {
                                break;
                            }
                            mapped += range[1] - start;
                        }
                    } else {
                        // Moving back subtracts the ranges fully before the playhead, and a
                        // playhead inside a range snaps to its start. Example with the same
                        // ranges: 3 s gives 2 s, and 1.5 s gives 1 s.
                        int size = ranges.size();
                        long removed = 0L;
                        for (int i = 0; i < size; i++) {
                            long[] range = (long[]) ranges.get(i);
                            long end = range[1];
                            if (position < end) {
                                mapped = Math.min(position, range[0]) - removed;
                                break mapping;
                            }
                            removed += end - range[0];
                        }
                        mapped = position - removed;
                    }
                } else {
                    mapped = position;
                }
            }
            cleanUpMode = enabled;
            if (!enabled) {
                cleaned = this.activeDraft;
            }
            currentDraft.setValue(cleaned);
            // The preview receives both the old and the mapped position so playback continues at
            // the matching spot.
            startPreview(cleaned, new long[] { position, mapped });
            return;
        }
        // Without a restorable state the mode stays off even if enabling was requested.
        cleanUpMode = enabled && cleaned != null;
    }

    /**
     * Makes a draft active and fixes every selection that no longer fits it. The single selection
     * survives if its id is still a clip, marker or region. The clip list keeps only ids that are
     * still clips. Range tracks are kept in the new draft's order. With preview set, playback
     * reloads and a save is scheduled.
     */
    public final void applyDraft(AudioProject draft, boolean preview) {
        this.activeDraft = draft;
        // The watched track's index may have moved in the new draft, so the index is worked out
        // again.
        if (effectsWatchClipId != null) {
            applyEffectsWatch();
        }
        String selected = (String) selectedClipId.getValue();
        if (selected != null && draft.findAsset(selected) == null && draft.findMarker(selected) == null && draft.findRegion(selected) == null) {
            selectClip(null);
        }
        List ids = (List) selectedClipIds.getValue();
        if (ids != null) {
            ArrayList kept = new ArrayList<>();
            for (String id : (List<String>) ids) {
                if (draft.findAsset(id) != null) {
                    kept.add(id);
                }
            }
            if (!kept.equals(ids)) {
                setSelectedClipIds(kept);
                refreshSelectionPlayback();
            }
        }
        SelectionState rangeState = selectedRange;
        SelectionRange selectionRange = (SelectionRange) rangeState.getValue();
        if (selectionRange != null) {
            List rangeIds = selectionRange.ids;
            ArrayList kept = new ArrayList<>();
            ArrayList layers = draft.allSubLayers();
            for (int i = 0; i < layers.size(); i++) {
                EditorState layer = (EditorState) layers.get(i);
                if (rangeIds.contains(layer.sessionId)) {
                    kept.add(layer.sessionId);
                }
            }
            // Reordered ids also count as a change; an empty result clears the range.
            if (!kept.equals(rangeIds)) {
                rangeState.setValue(kept.isEmpty() ? null : new SelectionRange(kept, selectionRange.startUs, selectionRange.endUs));
            }
        }
        currentDraft.setValue(draft);
        if (preview) {
            startPreview(draft, null);
            schedulePlayheadUpdate();
        }
    }

    /**
     * setSelectedClipIds stores null for an empty list, so true means at least one clip id is
     * selected.
     */
    public final boolean hasSelection() {
        return selectedClipIds.getValue() != null;
    }

    /**
     * Changes the draft's info in place, with no undo entry, then republishes the same object and
     * schedules a save.
     */
    public final void applyClipEffect(String clipId, FxParam param) {
        AudioProject draft = this.activeDraft;
        if (draft == null) {
            return;
        }
        TimelineUtil.setSelectedParam(draft.ui, clipId, param);
        currentDraft.setValue(this.activeDraft);
        schedulePlayheadUpdate();
    }

    /**
     * Seeks to the next or previous marker. Forward takes the first marker in list order after the
     * playhead; backward takes the last marker in list order before it. A marker exactly at the
     * playhead is skipped both ways, so repeated presses move on.
     */
    public final void seekToKeyframe(boolean forward) {
        if (this.activeDraft != null) {
            long position = playbackController.getPosition();
            ArrayList markers = this.activeDraft.markers;
            Marker target = null;
            if (forward) {
                for (int i = 0; i < markers.size(); i++) {
                    Marker marker = (Marker) markers.get(i);
                    if (marker.timeUs > position) {
                        target = marker;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < markers.size(); i++) {
                    Marker marker = (Marker) markers.get(i);
                    if (marker.timeUs < position) {
                        target = marker;
                    }
                }
            }
            if (target != null) {
                seekPlayhead(target.timeUs);
            }
        }
    }

    /**
     * Picks a short range inside the visible part of [start, end]: a third of the overlap, at
     * least 100,000 µs. Returns null when the overlap is shorter than that. Example: clip 0–9 s,
     * view 3–12 s gives overlap 3–9 s and length 2 s. A playhead at 8 s gives min(8, 7) = 7 s, so
     * the range is 7–9 s. A playhead outside the overlap centres the range at 5–7 s.
     */
    public final long[] computeSafeRange(long start, long end, long visibleStart, long visibleEnd) {
        long max = Math.max(start, visibleStart);
        long min = Math.min(end, visibleEnd);
        long span = min - max;
        if (span < 100000L) {
            return null;
        }
        long length = Math.max(100000L, span / 3L);
        long position = playbackController.getPosition();
        long rangeStart;
        if (position >= max && position <= min) {
            rangeStart = Math.min(position, min - length);
        } else {
            rangeStart = (span - length) / 2L + max;
        }
        return new long[] { rangeStart, length + rangeStart };
    }

    /**
     * Moves the raw take to target.wav and queues TaskRunnable5 on the background executor to add
     * it to the project. The file goes into tempFiles so onCleared can delete it if the view model
     * ends first. When the rename fails, the raw file is deleted and the take ends with an error
     * text.
     */
    public final void finishWavTake(File file, File target, String name, TimeStamps timeStamps, long offset) {
        File wavFile = new File(target.getPath() + ".wav");
        if (file.renameTo(wavFile)) {
            if (released) {
                return;
            }
            tempFiles.add(wavFile);
            backgroundExecutor.execute(new TaskRunnable5(this, wavFile, timeStamps, offset, name, (byte) 1));
            return;
        }
        file.delete();
        stopTakeRecording(appContext.getString(2131886520));
    }

    /**
     * A clip's curve shows when it was explicitly shown, or when it has effects and was not
     * explicitly hidden.
     */
    public final boolean isCurveVisible(AudioClip audioClip) {
        return getCurveList("curvesShown").contains(audioClip.title) || !audioClip.effects.points.isEmpty() && !getCurveList("curvesHidden").contains(audioClip.title);
    }

    /**
     * Starts a background render of [startUs, endUs] of a source if no render job is running. The
     * job state is set to running before the work is queued. When the clock has no sources or is
     * released, the completion is called at once with an IllegalStateException; the method still
     * returns true.
     */
    public final boolean startRender(String sourceId, long startUs, long endUs, String name, int mode, ResultJob resultJob) {
        SelectionState state = playheadState;
        JobState jobState = (JobState) state.getValue();
        if (this.activeDraft != null && (jobState == null || !jobState.running)) {
            state.setValue(new JobState(name, startUs, endUs, true, null));
            AudioProject draft = this.activeDraft;
            ProfileCompletion completion = new ProfileCompletion(this, name, sourceId, startUs, endUs, mode, resultJob);
            PlaybackClock clock = playbackController;
            ProjectSources sources = clock.sources;
            if (sources != null && !clock.released) {
                // The draft is serialized on the calling thread so the render works on a fixed
                // snapshot.
                String json = draft.toJsonString();
                clock.executor.execute(new RenderTask(clock, json, sourceId, sources, startUs, endUs, completion));
            } else {
                completion.complete(null, new IllegalStateException("not open"));
            }
            return true;
        }
        return false;
    }

    /**
     * Zero-crossing snapping needs the preference, a playback speed of exactly 1.0 and source
     * metadata with a positive count.
     */
    public final boolean isZeroCrossingActive(AudioClip audioClip) {
        if (ExecutorHub.prefs(appContext).getBoolean("audioeditor_zero_crossings", false) && audioClip.speed == 1.0) {
            String sourcePath = audioClip.sourcePath;
            if (sourcePath != null) {
                AudioProject draft = this.activeDraft;
                if (draft != null && draft.sources.get(sourcePath) != null && this.activeDraft.sources.get(audioClip.sourcePath).sampleRate > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void refreshSelectionPlayback() {
        if (Boolean.TRUE.equals(rangePlaying.getValue())) {
            updateSelectionPlayback(true);
        }
    }

    /**
     * Applies the cut command to the selected clip at the playhead. With zero crossings active,
     * the position is first refined from the waveform asynchronously. Otherwise the command runs
     * now, and the id its callback writes into result[0] becomes the new selection.
     */
    public final void applyZeroCrossingCut() {
        AudioClip selectedClip = getSelectedClip();
        if (selectedClip == null) {
            return;
        }
        long position = playbackController.getPosition();
        boolean zeroCrossingActive = isZeroCrossingActive(selectedClip);
        String title = selectedClip.title;
        if (zeroCrossingActive) {
            fetchClipWaveform(selectedClip, position, new ClipWaveformConsumer(this, title));
            return;
        }
        String[] result = new String[1];
        if (activeDraft != null && runCommand(2131887520, null, new ResultHolderCallback(result, title, position))) {
            selectClip(result[0]);
        }
    }

    /**
     * Expects a draft and every selected id to be a clip, which applyDraft keeps true by filtering
     * the list; muted or zero-gain clips are left out.
     */
    public final ArrayList getAudibleSelectedIds() {
        ArrayList list = new ArrayList<>();
        for (String id : (List<String>) getSelectedClipIds()) {
            AudioClip asset = activeDraft.findAsset(id);
            if (!asset.silenced && asset.linearGain > 0.0) {
                list.add(id);
            }
        }
        return list;
    }

    /**
     * Stops either a countdown or a running take. With a queued pre-record tick only the ticks,
     * playback and take state are undone. For a take, the recorder is stopped and the take is
     * placed on the timeline. It is then encoded or moved into place, or discarded when empty.
     */
    public final void stopPreviewOrRecording() {
        PendingSeekTask seekTask = this.pendingSeekTick;
        if (seekTask != null) {
            mainHandler.removeCallbacks(seekTask);
            mainHandler.removeCallbacks(clipTick);
            this.pendingSeekTick = null;
            stopPlayback();
            clearEffectsWatch();
            if (takeActive) {
                takeActive = false;
                updateSelectionPlayback(true);
            }
            takeRecording.setValue(null);
            return;
        }
        WavRecorder recorder = this.activeRecording;
        if (recorder != null) {
            mainHandler.removeCallbacks(seekTick);
            long frames;
            try {
                frames = recorder.stop();
            } catch (IOException ex) {
                // A failed stop is treated as zero frames, so the take is discarded further down.
                errorMessage.setValue(appContext.getString(2131886609));
                frames = 0L;
            }
            double heardAtUs = Double.NaN;
            if (waitingForPreview) {
                ArrayList samples = curveSamples;
                PlaybackClock clock = playbackController;
                if (!samples.isEmpty()) {
                    // Median of the measured preview offsets
                    ArrayList sorted = new ArrayList<>(samples);
                    Collections.sort(sorted);
                    // Example: samples [3, 1, 2, 10] sort to [1, 2, 3, 10]; index 4/2 = 2 picks 3.
                    heardAtUs = (Double) sorted.get(sorted.size() / 2);
                } else if (recorder.elapsedNanos != 0L) {
                    long elapsedNanos = recorder.elapsedNanos;
                    PreviewSession session = clock.session;
                    if (session != null) {
                        heardAtUs = session.timelineUsHeardAt(elapsedNanos);
                    }
                }
            }
            // Fallback placement from the recorder clock: its start in nanoseconds minus
            // recordingPauseNanos, scaled to microseconds, plus recordingStartUs.
            long startUs = (recorder.startTimeNanos - recordingPauseNanos) / 1000L + recordingStartUs;
            String deviceKey = this.recordingDeviceKey;
            // Without a fixed device key, one is built from the preview's routed output, the
            // recorder's routed input and the output performance mode.
            if (deviceKey == null) {
                PreviewSession session = playbackController.session;
                AudioDeviceInfo routedOutput = session != null ? session.routedOutput() : null;
                AudioRecord audioRecord = recorder.recorder;
                AudioDeviceInfo routedDevice;
                if (audioRecord != null) {
                    try {
                        routedDevice = audioRecord.getRoutedDevice();
                    } catch (IllegalStateException ex) {
                        routedDevice = null;
                    }
                } else {
                    routedDevice = null;
                }
                PreviewSession session2 = playbackController.session;
                deviceKey = latencyKeyOf(routedOutput, routedDevice, session2 != null ? session2.outputPerformanceMode() : -1);
            }
            // Kind 2 is the stored latency for preview-timed placement and kind 3 for clock-timed
            // placement; the second is used when no preview time exists.
            Long latency = getLatency(2, deviceKey);
            Long fallbackLatency = getLatency(3, deviceKey);
            boolean noPreview = Double.isNaN(heardAtUs);
            long takeStart = !noPreview ? Math.round(heardAtUs) : startUs;
            if (noPreview) {
                latency = fallbackLatency;
            }
            TimeStamps timeStamps;
            if (latency != null) {
                // A known latency moves the take earlier by that amount and marks the placement
                // with 1; otherwise 2 marks preview timing and 3 clock timing, with no shift.
                timeStamps = new TimeStamps(takeStart - latency.longValue(), 1, latency.longValue());
            } else {
                timeStamps = new TimeStamps(takeStart, !noPreview ? 2 : 3, 0L);
            }
            String name = this.recordingName;
            long offset = this.recordingOffsetUs;
            File target = this.recordingFile;
            // Name, offset and target are read before the recording is cleared, because
            // stopPlayback and clearEffectsWatch run next.
            this.activeRecording = null;
            stopPlayback();
            clearEffectsWatch();
            if (frames == 0L || target == null || name == null) {
                recorder.outputFile.delete();
                stopTakeRecording(null);
                return;
            }
            // Duration in microseconds: 88,200 frames at 44,100 Hz give 2,000,000.
            takeRecording.setValue(new TakeProgress(true, 0.0F, 0, frames * 1000000L / recorder.sampleRate));
            // The take format preference defaults to "mp3"; only the exact value "wav" skips
            // encoding.
            boolean wav = "wav".equals(ExecutorHub.prefs(appContext).getString("audioeditor_take_format", "mp3"));
            File rawFile = recorder.outputFile;
            if (wav) {
                finishWavTake(rawFile, target, name, timeStamps, offset);
                return;
            }
            int sampleRate = recorder.sampleRate;
            File mp3File = new File(target.getPath() + ".mp3");
            // Strips the four-character ".mp3" suffix, giving back the target's path.
            File mp3Base = new File(mp3File.getPath().substring(0, mp3File.getPath().length() - 4));
            ArrayList files = tempFiles;
            // Both files are listed so onCleared removes them if encoding is still running.
            files.add(rawFile);
            files.add(mp3File);
            Mp3FallbackRunnable fallback = new Mp3FallbackRunnable(this, mp3File, rawFile, mp3Base, name, timeStamps, offset);
            AudioProject project = AudioProject.createDefault();
            project.setAudioSettings(sampleRate, 0L, project.panLaw);
            // 16-bit mono PCM after a 44-byte WAV header
            long durationUs = (rawFile.length() - 44L) / 2L * 1000000L / sampleRate;
            // Example: a 88,244-byte file at 44,100 Hz gives 44,100 samples, which is 1,000,000
            // µs.
            project.addAsset(new AudioFile(rawFile.getPath(), rawFile.length(), rawFile.lastModified(), durationUs, null, null), null, 0L, 0L);
            AudioExportSpec spec = AudioExportSpec.builder(AudioExportSpec.Format.MP3).sampleRate(sampleRate)
                    .channels(AudioExportSpec.Channels.MONO).mp3Mode(AudioExportSpec.Mp3Mode.CBR).mp3BitrateKbps(192)
                    .build();
            try {
                EditorEngine engine = editorEngine;
                if (engine == null) {
                    engine = new EditorEngine();
                    editorEngine = engine;
                }
                exportJob = engine.exportAudio(project.toJsonString(), spec, mp3File, new AudioExportCallback(this, rawFile, mp3File, name, timeStamps, offset, fallback), mainHandler);
            } catch (EditorException editorException) {
                // If the engine refuses the job, the fallback runs right away on this thread.
                fallback.run();
            }
        }
    }

    /**
     * Measures the loudness of a clip for a clean-up preview, handing the value to consumer;
     * false when no measurement can start (no draft, or one is already running). The whole clip is
     * measured.
     */
    public final boolean measureRange(String clipId, long fromUs, long toUs, String key, int nameRes, AudioSampleConsumer consumer) {
        if (activeDraft == null || loudnessJob != null) {
            return false;
        }
        analyseLoudnessList(java.util.Collections.singletonList(clipId), false, consumer);
        return true;
    }

    /**
     * Starts a loudness measurement of each listed clip, one after another. A value per clip is
     * collected in a double array indexed like the list. When a draft is missing or a run is in
     * progress, the consumer gets null at once, and the busy case also shows a message.
     */
    public final void analyseLoudnessList(List list, boolean normalize, AudioSampleConsumer consumer) {
        if (activeDraft != null && loudnessJob == null) {
            double[] values = new double[list.size()];
            analysisRunning.setValue(Boolean.TRUE);
            analyseLoudnessAt(0, list, normalize, values, new TaskDispatcher(this, consumer, (byte) 9));
            return;
        }
        if (loudnessJob != null) {
            errorMessage.setValue(appContext.getString(2131886157));
        }
        consumer.consume(null);
    }

    /**
     * Returns the selected track if it still exists in the draft, otherwise the main layer's id;
     * null without a draft.
     */
    public final String getPrimaryClipId() {
        if (activeDraft == null) {
            return null;
        }
        String trackId = (String) selectedTrackName.getValue();
        if (trackId != null && activeDraft.findSubLayer(trackId) != null) {
            return trackId;
        }
        return activeDraft.mainLayer().sessionId;
    }

    /**
     * Measures clip `index` and passes the index, the values and done to LoudnessCallback. Once
     * index reaches the list size, done receives the filled array. A missing clip, a release or an
     * engine failure ends the whole run with null.
     */
    public final void analyseLoudnessAt(int index, List clipIds, boolean normalize, double[] values, TaskDispatcher done) {
        boolean isReleased = this.released;
        double[] none = null;
        String json;
        if (!isReleased && this.activeDraft != null && index < clipIds.size()) {
            AudioProject draft = this.activeDraft;
            String clipId = (String) clipIds.get(index);
            LinkedHashMap sources = draft.sources;
            AudioClip clip = draft.findAsset(clipId);
            if (clip != null) {
                // Build a one-clip project to measure that clip alone
                AudioProject single = AudioProject.createDefault();
                // The single-clip project copies sample rate and pan law so the measurement
                // matches the clip's playback in the full draft.
                single.sampleRate = draft.sampleRate;
                single.panLaw = draft.panLaw;
                single.edgeFadeUs = 0L;
                AudioClip copy = AudioProject.copyAsset(clip);
                AudioProject.resetMix(copy);
                single.mainLayer().items.add(copy);
                String sourcePath = clip.sourcePath;
                // Only the clip's own source entry is copied, so the engine opens just that file.
                if (sourcePath != null && sources.containsKey(sourcePath)) {
                    Map singleSources = single.sources;
                    String path = clip.sourcePath;
                    singleSources.put(path, (AudioFormat2) sources.get(path));
                }
                json = single.toJsonString();
            } else {
                json = null;
            }
        } else {
            json = null;
        }
        if (!this.released && this.activeDraft != null && index < clipIds.size() && json != null) {
            Throwable error;
            ProjectSources projectSources;
            attempt: {
                try {
                    if (editorEngine == null) {
                        editorEngine = new EditorEngine();
                    }
                    // Sources are opened here and handed to the callback; on failure below they
                    // are closed here instead.
                    projectSources = ProjectSources.open(appContext.getContentResolver(), json);
                } catch (EditorException | RuntimeException ex) {
                    error = ex;
                    projectSources = null;
                    break attempt;
                }
                try {
                    loudnessJob = editorEngine.analyseLoudness(projectSources.engineJson(), "{\"format\":\"wav\"}",
                            new LoudnessCallback(this, projectSources, values, index, normalize, clipIds, done), mainHandler);
                    return;
                } catch (EditorException | RuntimeException ex) {
                    error = ex;
                }
            }
            if (projectSources != null) {
                projectSources.close();
            }
            loudnessJob = null;
            analysisRunning.setValue(Boolean.FALSE);
            errorMessage.setValue(error.getMessage());
            done.consume(null);
            return;
        }
        loudnessJob = null;
        analysisRunning.setValue(Boolean.FALSE);
        // A run that stopped before the end, or after release, delivers null instead of partial
        // values.
        done.consume(!this.released && index >= clipIds.size() ? values : none);
    }

    /**
     * Maps the draft's "timeFormat" name back to its id among the three known formats; an unknown
     * name or no draft gives 1.
     */
    public final int getTimeFormatIndex() {
        AudioProject draft = this.activeDraft;
        String format = "";
        if (draft != null) {
            format = draft.ui.optString("timeFormat", "");
        }
        for (int id : BandUtils.timeFormatIds(3)) {
            if (BandUtils.timeFormatName(id).equals(format)) {
                return id;
            }
        }
        return 1;
    }

    public final SelectionState getTimelineSnapLiveData() {
        SelectionState state = timelineSnapEnabled;
        if (state == null) {
            state = new SelectionState(Boolean.valueOf(getPrefBoolean("audioeditor_timeline_snap", false)));
            timelineSnapEnabled = state;
        }
        return state;
    }

    /**
     * Moves a position by `steps`. By sample: position to sample index, plus steps, back to
     * microseconds. Example at 44,100 Hz: 1,000,000 µs is sample 44,100; one step gives 44,101,
     * which is 1,000,023 µs. Otherwise each step is 10,000 µs, which also applies when no draft is
     * open.
     */
    public final long snapToGrid(int steps, long position, boolean bySample) {
        if (bySample) {
            AudioProject draft = this.activeDraft;
            if (draft != null) {
                double sampleRate = draft.sampleRate;
                return Math.round((Math.round(position * sampleRate / 1E06) + steps) * 1E06 / sampleRate);
            }
        }
        return steps * 10000L + position;
    }

    /**
     * Toggles a curve: if it is the selected curve it goes to the hidden list and is deselected,
     * otherwise it goes to the shown list and is selected. The id is removed from both lists
     * first, so it is never in both.
     */
    public final void toggleCurve(String curveId) {
        SelectionState curveState = selectedCurveId;
        boolean equals = curveId.equals(curveState.getValue());
        ArrayList shown = getCurveList("curvesShown");
        ArrayList hidden = getCurveList("curvesHidden");
        shown.remove(curveId);
        hidden.remove(curveId);
        if (activeDraft != null) {
            // With a draft open, entries that no longer match a clip are dropped from both lists.
            shown.removeIf(new StaleCurvePredicate(this, (byte) 0));
            hidden.removeIf(new StaleCurvePredicate(this, (byte) 1));
        }
        (!equals ? shown : hidden).add(curveId);
        SavedStateStore state = this.savedState;
        // getCurveList returns copies, so the lists must be stored back for the change to count.
        state.put("curvesShown", shown);
        state.put("curvesHidden", hidden);
        curveState.setValue(equals ? null : curveId);
    }

    /**
     * Starts loading a draft only from the EMPTY state. The id must be 1 to 64 letters, digits or
     * '-'; any other id is reported through a posted CommandRunnable, so the failure also arrives
     * asynchronously.
     */
    public final void loadDraft(String draftId) {
        SelectionState state = draftState;
        if (state.getValue() != LoadState.EMPTY) {
            return;
        }
        if (draftId.matches("[0-9A-Za-z-]{1,64}")) {
            state.setValue(LoadState.LOADING);
            backgroundExecutor.execute(new TaskRunnable(this, draftId, (byte) 5));
            return;
        }
        IOException error = new IOException("no draft ".concat(draftId));
        mainHandler.post(new CommandRunnable(this, error, (byte) 16));
    }

    /**
     * Pauses when the clock is active; otherwise starts playback through the audio policy, if one
     * exists.
     */
    public final void togglePlayback() {
        PlaybackClock clock = playbackController;
        if (clock.isActive()) {
            stopPlayback();
            return;
        }
        PreviewAudioPolicy audioPolicy = clock.audioPolicy;
        if (audioPolicy != null) {
            audioPolicy.play();
        }
    }

    /**
     * Inserts the shared clipboard content at the playhead on the first range track or on the
     * primary track. After success it reports the changed length and selects what was inserted: as
     * a clip list if one was selected before, a single clip when one clip came from one layer,
     * else as a range.
     */
    public final void copySelection() {
        Transition clipboard = AudioEditorViewModel.clipboardSelection;
        if (activeDraft != null && clipboard != null && !clipboard.isEmpty()) {
            SelectionRange selectionRange = (SelectionRange) selectedRange.getValue();
            String primaryClipId = getPrimaryClipId();
            EditorState subLayer = activeDraft.findSubLayer(selectionRange != null ? (String) selectionRange.ids.get(0) : primaryClipId);
            if (subLayer != null) {
                long position = playbackController.getPosition();
                String sessionId = subLayer.sessionId;
                ArrayList pasted = new ArrayList<>();
                // Filled by the callback; postRangeMessage shows both values when the second is
                // positive.
                long[] stats = new long[2];
                boolean hadSelection = hasSelection();
                if (runCommand(2131886498, null, new CutCallback(pasted, clipboard, sessionId, position, stats))) {
                    postRangeMessage(stats);
                    if (hadSelection && !pasted.isEmpty()) {
                        selectClipsInRange(pasted, true);
                        return;
                    }
                    if (clipboard.tracks.size() == 1 && pasted.size() == 1) {
                        selectClipAndSeek((String) pasted.get(0));
                        return;
                    }
                    SelectionRange pastedRange = computeSelectionRange(pasted);
                    if (pastedRange != null) {
                        setSelectionRange(pastedRange);
                    }
                }
            }
        }
    }

    /**
     * While the "key_ip" preference is off, every effect id present in `after` but not in `before`
     * moves to the end of the "pro_trial_effects" list. The list is newline-joined and capped at
     * 200 entries by dropping the oldest. The preference is rewritten once per new id.
     */
    public final void recordRecentEffects(AudioProject before, AudioProject after, boolean record) {
        if (record) {
            Application context = this.appContext;
            ProState.refresh();
            if (!ExecutorHub.prefs(context).getBoolean("key_ip", false)) {
                Set previous = before != null ? WorkSpecConverter.effectIdsOf(before) : new HashSet<>();
                for (String effectId : (HashSet<String>) WorkSpecConverter.effectIdsOf(after)) {
                    if (!previous.contains(effectId)) {
                        ArrayList recent = WorkSpecConverter.recentEffectsOf(context);
                        recent.remove(effectId);
                        recent.add(effectId);
                        while (recent.size() > 200) {
                            recent.remove(0);
                        }
                        SharedPreferences.Editor editor = ExecutorHub.prefs(context).edit();
                        StringBuilder builder = new StringBuilder();
                        Iterator iterator = recent.iterator();
                        if (iterator.hasNext()) {
                            while (true) {
                                builder.append((CharSequence) iterator.next());
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                builder.append("\n");
                            }
                        }
                        editor.putString("pro_trial_effects", builder.toString()).apply();
                    }
                }
            }
        }
    }

    /**
     * Clears any range stop point before pausing, so a later play does not stop early.
     */
    public final void stopPlayback() {
        lastSeekTarget = -1L;
        playbackController.pause();
    }

    /**
     * Checks that each clip still serializes to the JSON stored at the same index in expectedJson.
     * A missing or changed clip shows a message and returns false; a serialization error only logs
     * and returns false.
     */
    public final boolean verifyClipsUnchanged(List clipIds, ArrayList expectedJson) {
        if (this.activeDraft == null) {
            return false;
        }
        for (int i = 0; i < clipIds.size(); i++) {
            String clipId = (String) clipIds.get(i);
            AudioProject draft = this.activeDraft;
            String json = null;
            if (draft != null) {
                AudioClip asset = draft.findAsset(clipId);
                if (asset != null) {
                    try {
                        json = AudioProject.assetToJson(asset).toString();
                    } catch (JSONException ex) {
                        Logger4.log(ex);
                        return false;
                    }
                }
            }
            if (json != null && json.equals(expectedJson.get(i))) {
                continue;
            }
            errorMessage.setValue(appContext.getString(2131886158));
            return false;
        }
        return true;
    }

    /**
     * The stop point is set after seekPlayhead because seekPlayhead resets it to -1.
     */
    public final void playRange(long start, long end) {
        if (activeDraft != null && end > start) {
            seekPlayhead(start);
            lastSeekTarget = end;
            rangeEndPending = false;
            PreviewAudioPolicy audioPolicy = playbackController.audioPolicy;
            if (audioPolicy != null) {
                audioPolicy.play();
            }
        }
    }

    /**
     * Moves the top history entry to the redo stack and shows the project rebuilt from its
     * undoKey. Blocked during a live edit or recording. An empty stack restores nothing and leaves
     * the draft as it is.
     */
    public final void undoLastEdit() {
        AudioProject draft = this.activeDraft;
        if (draft != null && pendingDraft == null && activeRecording == null) {
            UndoHistory history = this.undoStack;
            StoreConfig entry = (StoreConfig) ((ArrayDeque) history.stack).poll();
            AudioProject restored = null;
            if (entry != null) {
                // The entry stops being the history's last entry, so later edits are not treated
                // as continuing it.
                entry.time = 0L;
                if (entry == (StoreConfig) history.lastEntry) {
                    history.lastEntry = null;
                }
                ((ArrayDeque) history.redoStack).push(entry);
                restored = UndoHistory.cloneRecord(draft, entry.before);
            }
            applyDraftSilently(restored);
        }
    }

    /**
     * Keeps the playhead if it lies in [start, end), otherwise starts at start. A stop point is
     * set only when the range loop is off, because the loop already bounds playback.
     */
    public final void playFromSelection(long start, long end) {
        PlaybackClock clock = playbackController;
        long position = clock.getPosition();
        seekPlayhead(position >= start && position < end ? position : start);
        lastSeekTarget = Boolean.TRUE.equals(rangePlaying.getValue()) ? -1L : end;
        rangeEndPending = false;
        PreviewAudioPolicy audioPolicy = clock.audioPolicy;
        if (audioPolicy != null) {
            audioPolicy.play();
        }
    }

    public final SelectionState getVolumeLineLiveData() {
        SelectionState state = volumeLineEnabled;
        if (state == null) {
            state = new SelectionState(Boolean.valueOf(getPrefBoolean("audioeditor_volume_line", false)));
            volumeLineEnabled = state;
        }
        return state;
    }

    public final boolean getPrefBoolean(String key, boolean defaultValue) {
        return ExecutorHub.prefs(appContext).getBoolean(key, defaultValue);
    }

    /**
     * Probes each URI; those that fail go into `failed`, and the rest become AudioFile entries
     * with a readable display name.
     */
    public final ArrayList resolveClipsForImport(List uris, ArrayList failed) {
        ArrayList files = new ArrayList<>();
        for (String uri : (List<String>) uris) {
            try {
                AudioFile probe = clipRepository.loadAudioFile(uri);
                files.add(new AudioFile(probe.path, probe.size, probe.mtime, probe.durationUs, resolveDisplayName(uri), probe.format));
            } catch (IOException ex) {
                ex.getMessage();
                failed.add(uri);
            }
        }
        return files;
    }

    /**
     * Refreshes the undo and redo flags and labels from the tops of both stacks. An action message
     * tied to an older top entry is cleared first.
     */
    public final void updateUndoState() {
        SelectionState message = actionMessage;
        ExportError current = (ExportError) message.getValue();
        String redoText = null;
        UndoHistory history = this.undoStack;
        if (current != null && current.stackId != history.getTopId()) {
            message.setValue(null);
        }
        ArrayDeque undo = (ArrayDeque) history.stack;
        ArrayDeque redo = (ArrayDeque) history.redoStack;
        canUndo.setValue(!undo.isEmpty());
        canRedo.setValue(!redo.isEmpty());
        String undoName = undo.isEmpty() ? null : ((StoreConfig) undo.peek()).label;
        String redoName = redo.isEmpty() ? null : ((StoreConfig) redo.peek()).label;
        Application context = this.appContext;
        String undoText = undoName != null ? context.getString(2131886733, undoName) : null;
        undoLabel.setValue(undoText);
        if (redoName != null) {
            redoText = context.getString(2131886523, redoName);
        }
        redoLabel.setValue(redoText);
    }

    /**
     * Lists ids of unmuted clips on range tracks that overlap the range. The test is strict, so a
     * clip ending exactly at the range start is left out: range 2–4 s skips a clip at 4–6 s.
     */
    public final ArrayList getSelectedClipIdsInRange() {
        SelectionRange selectionRange = (SelectionRange) selectedRange.getValue();
        ArrayList list = new ArrayList<>();
        if (selectionRange != null) {
            AudioProject draft = this.activeDraft;
            if (draft != null) {
                ArrayList layers = draft.allSubLayers();
                for (int i = 0; i < layers.size(); i++) {
                    EditorState layer = (EditorState) layers.get(i);
                    if (selectionRange.ids.contains(layer.sessionId)) {
                        ArrayList items = layer.items;
                        for (int j = 0; j < items.size(); j++) {
                            AudioClip clip = (AudioClip) items.get(j);
                            if (clip.timelineStart < selectionRange.endUs && clip.getEndTime() > selectionRange.startUs && !clip.silenced) {
                                list.add(clip.title);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * True when the range covers every unlocked track; locked tracks are ignored, and no range or
     * no draft gives false.
     */
    public final boolean isSelectionWholeTrack() {
        SelectionRange selectionRange = (SelectionRange) selectedRange.getValue();
        if (selectionRange != null) {
            AudioProject draft = this.activeDraft;
            if (draft != null) {
                ArrayList layers = draft.allSubLayers();
                for (int i = 0; i < layers.size(); i++) {
                    EditorState layer = (EditorState) layers.get(i);
                    if (!layer.locked && !selectionRange.ids.contains(layer.sessionId)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * With several range tracks, the primary track wins if it is one of them, otherwise the first
     * listed.
     */
    public final String getSelectionPrimaryId() {
        SelectionRange selectionRange = (SelectionRange) selectedRange.getValue();
        if (selectionRange != null) {
            List ids = selectionRange.ids;
            if (!ids.isEmpty()) {
                if (ids.size() == 1) {
                    return (String) ids.get(0);
                }
                String primaryClipId = getPrimaryClipId();
                if (primaryClipId != null && ids.contains(primaryClipId)) {
                    return primaryClipId;
                }
                return (String) ids.get(0);
            }
        }
        return null;
    }

    /**
     * Tears everything down. released is set first so background tasks see it before their
     * resources go away. Ticks and callbacks are removed, any take is stopped and deleted, and
     * jobs are cancelled before the engine closes. Playback is released, and the final
     * ShutdownTask is queued before the executor shuts down, so it still runs.
     */
    @Override
    public final void onCleared() {
        boolean discardDraft = true;
        released = true;
        playbackController.observers.removeListener(previewListener);
        ArrayList files = tempFiles;
        Handler handler = this.mainHandler;
        handler.removeCallbacks(seekTick);
        handler.removeCallbacks(clipTick);
        PendingSeekTask seekTask = this.pendingSeekTick;
        if (seekTask != null) {
            handler.removeCallbacks(seekTask);
            this.pendingSeekTick = null;
        }
        curvesFlag = false;
        WavRecorder recorder = this.activeRecording;
        this.activeRecording = null;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (IOException ex) {}
            // An unfinished take is discarded even if stop failed.
            recorder.outputFile.delete();
        }
        AudioExportJob job = exportJob;
        if (job != null) {
            job.cancel();
        }
        for (int i = 0; i < files.size(); i++) {
            ((File) files.get(i)).delete();
        }
        files.clear();
        ArrayList callbacks = scheduledCallbacks;
        for (int i = 0; i < callbacks.size(); i++) {
            handler.removeCallbacks((Runnable) callbacks.get(i));
        }
        callbacks.clear();
        exportRunning.setValue(Boolean.FALSE);
        appContext.stopService(new Intent(appContext, TakeService.class));
        AudioExportJob analysis = loudnessJob;
        if (analysis != null) {
            analysis.cancel();
        }
        EditorEngine engine = editorEngine;
        if (engine != null) {
            engine.close();
        }
        this.mainHandler.removeCallbacks(refreshTick);
        AudioProject draft = this.activeDraft;
        if (draft != null) {
            // The draft is marked before the background shutdown task runs, which receives the
            // same draft.
            DraftStore.markPendingRelease(draft.uuid);
        }
        playbackController.release();
        // A recording draft that ended up without any clips is discarded
        check: {
            if (forRecording && draft != null) {
                ArrayList layers = draft.allSubLayers();
                for (int i = 0; i < layers.size(); i++) {
                    if (!((EditorState) layers.get(i)).items.isEmpty()) {
                        discardDraft = false;
                        break check;
                    }
                }
                break check;
            }
            discardDraft = false;
        }
        // shutdown lets already queued tasks, including this one, finish first.
        backgroundExecutor.execute(new ShutdownTask(this, draft, discardDraft, (byte) 0));
        backgroundExecutor.shutdown();
        previewExecutor.shutdown();
    }

    /**
     * Builds a range from clips: every track holding a listed clip, in draft order, from the
     * earliest start to the latest end. Example: A at 1–3 s on T1 and B at 2–5 s on T2 give [T1,
     * T2] and 1–5 s. Null when no id matches.
     */
    public final SelectionRange computeSelectionRange(List clipIds) {
        ArrayList trackIds = new ArrayList<>();
        AudioProject draft = this.activeDraft;
        if (draft != null) {
            ArrayList layers = draft.allSubLayers();
            long min = Long.MAX_VALUE;
            long max = 0L;
            for (int i = 0; i < layers.size(); i++) {
                EditorState layer = (EditorState) layers.get(i);
                ArrayList items = layer.items;
                for (int j = 0; j < items.size(); j++) {
                    AudioClip clip = (AudioClip) items.get(j);
                    if (clipIds.contains(clip.title)) {
                        if (!trackIds.contains(layer.sessionId)) {
                            trackIds.add(layer.sessionId);
                        }
                        min = Math.min(min, clip.timelineStart);
                        max = Math.max(max, clip.getEndTime());
                    }
                }
            }
            if (!trackIds.isEmpty()) {
                return new SelectionRange(trackIds, min, max);
            }
        }
        return null;
    }

    /**
     * Ranges shorter than 100,000 µs count as no selection for copy, cut and delete.
     */
    public final SelectionRange getValidSelectionRange() {
        SelectionRange selectionRange = (SelectionRange) selectedRange.getValue();
        if (selectionRange != null && selectionRange.length() >= 100000L) {
            return selectionRange;
        }
        return null;
    }

    /**
     * Maps the playhead into the clip's source, taking its direction into account, and reads the
     * waveform on the background executor. The source metadata count is 0 when unknown. The
     * consumer receives the result.
     */
    public final void fetchClipWaveform(AudioClip clip, long position, LongConsumer longConsumer) {
        String sourcePath = clip.sourcePath;
        AudioProject draft = this.activeDraft;
        int count = draft != null && sourcePath != null && draft.sources.get(sourcePath) != null ? this.activeDraft.sources.get(sourcePath).sampleRate : 0;
        double sourcePosition = clip.toSourcePosition(position);
        boolean reversed = clip.reversed;
        ContentResolver contentResolver = appContext.getContentResolver();
        WaveformTask task = new WaveformTask(this, position, count, sourcePath, sourcePosition, contentResolver, reversed, longConsumer);
        backgroundExecutor.execute(task);
    }

    public final void insertMarkerAtPlayhead() {
        if (activeDraft != null) {
            long position = playbackController.getPosition();
            // Default names count on from the existing markers: with two markers the new one is
            // numbered 3.
            String label = appContext.getString(2131886408, Integer.valueOf(activeDraft.markers.size() + 1));
            String[] result = new String[1];
            runCommand(2131886467, null, new ResultHolderCallback(result, position, label));
            // The command callback stores the new marker's id; it stays null when the command
            // failed.
            String markerId = result[0];
            if (markerId != null) {
                selectClip(markerId);
            }
        }
    }

    /**
     * Installs a freshly loaded draft and restores the selection saved across process death. Saved
     * clip ids are filtered to existing clips. The single selection is restored only when no clip
     * list survived. Pending actions run last, once the state is READY.
     */
    public final void openDraft(AudioProject draft) {
        if (!released) {
            lastDraftId = null;
            this.activeDraft = draft;
            savedState.put("draft", draft.uuid);
            // Ignored after release, so a late load cannot touch a cleared view model.
            DraftStore.setInUse(draft.uuid, true);
            if (draftOpenedFromStore) {
                DraftStore.markPendingRelease(draft.uuid);
            }
            List saved = (List) savedState.get("clips");
            ArrayList kept = new ArrayList<>();
            if (saved != null) {
                for (String id : (List<String>) saved) {
                    if (draft.findAsset(id) != null) {
                        kept.add(id);
                    }
                }
            }
            setSelectedClipIds(kept);
            String selection;
            if (kept.isEmpty()) {
                selection = (String) savedState.get("selection");
            } else {
                selection = null;
            }
            AudioClip asset = selection != null ? draft.findAsset(selection) : null;
            selectedClipId.setValue(asset == null ? null : selection);
            selectedCurveId.setValue(asset != null && !draft.isLocked(asset) && isCurveVisible(asset) ? asset.title : null);
            currentDraft.setValue(draft);
            updateUndoState();
            draftState.setValue(LoadState.READY);
            // A copy is run because actions may change pendingActions while they execute.
            ArrayList actions = new ArrayList<>(pendingActions);
            pendingActions.clear();
            for (int i = 0; i < actions.size(); i++) {
                ((Runnable) actions.get(i)).run();
            }
        }
    }

    /**
     * Queues DraftImportTask for the URIs at `position` on a track; a locked track is reported
     * instead and nothing is queued.
     */
    public final void startAnalysis(long position, String trackId, ArrayList uris) {
        if (activeDraft != null && !uris.isEmpty()) {
            EditorState track = trackId != null ? activeDraft.findSubLayer(trackId) : null;
            if (track != null && track.locked) {
                postError(trackId);
                return;
            }
            analysisRunning.setValue(Boolean.TRUE);
            backgroundExecutor.execute(new DraftImportTask(this, uris, trackId, position));
        }
    }

    /**
     * Mirror of undoLastEdit: moves the redo top back onto the history and shows the project
     * rebuilt from its redoKey.
     */
    public final void redoLastEdit() {
        AudioProject draft = this.activeDraft;
        if (draft != null && pendingDraft == null && activeRecording == null) {
            UndoHistory history = this.undoStack;
            StoreConfig entry = (StoreConfig) ((ArrayDeque) history.redoStack).poll();
            AudioProject restored;
            if (entry == null) {
                restored = null;
            } else {
                ((ArrayDeque) history.stack).push(entry);
                restored = UndoHistory.cloneRecord(draft, entry.after);
            }
            applyDraftSilently(restored);
        }
    }

    /**
     * Runs the import command. The callback overwrites result[0], starting from 3. A result kind
     * of 0 tells the playback clock about the file. Kind 1 asks the user through pendingDialog,
     * whose confirmation calls this again with confirmed true. Any other kind shows an error
     * naming the file.
     */
    public final void importClip(String key, AudioFile audioFile, boolean confirmed) {
        int[] result = { 3 };
        runCommand(2131887672, null, new RenameSession(result, key, audioFile, confirmed));
        int resultKind = BandUtils.resultKind(result[0]);
        if (resultKind != 0) {
            if (resultKind != 1) {
                errorMessage.setValue(appContext.getString(2131886292, displayNames(Collections.singletonList(audioFile.path))));
                return;
            }
            pendingDialog.setValue(new PendingImport(key, audioFile));
            return;
        }
        String path = audioFile.path;
        PlaybackClock clock = playbackController;
        if (!clock.released) {
            clock.executor.execute(new CommandRunnable(clock, path, (byte) 11));
        }
    }

    public final void postError(String trackId) {
        errorSignal.setValue(trackId);
    }

    /**
     * Starts or continues a preview run. A different run id clears the history and becomes its
     * name. When the stored "run" changes, a snapshot of the draft is queued as a PreviewTask; if
     * the executor refuses it, that is ignored.
     */
    public final void setRunCommand(String runId) {
        commitPendingDraft();
        UndoHistory history = this.undoStack;
        if (!runId.equals((String) history.lastName)) {
            history.reset();
            history.lastName = runId;
        }
        if (this.activeDraft != null) {
            SavedStateStore state = this.savedState;
            if (!runId.equals(state.get("run"))) {
                state.put("run", runId);
                AudioProject draft = this.activeDraft;
                String uuid = draft.uuid;
                String json = draft.toJsonString();
                PreviewTask task = new PreviewTask(this, uuid, json, (byte) 1);
                try {
                    previewExecutor.execute(task);
                } catch (RejectedExecutionException ex) {}
            }
        }
    }

    /**
     * Shows an undo or redo result while keeping each track's current visibility; a track missing
     * from the active draft becomes hidden. A null draft does nothing.
     */
    public final void applyDraftSilently(AudioProject draft) {
        if (draft != null && activeDraft != null) {
            ArrayList layers = draft.allSubLayers();
            for (int i = 0; i < layers.size(); i++) {
                EditorState layer = (EditorState) layers.get(i);
                EditorState current = activeDraft.findSubLayer(layer.sessionId);
                layer.visible = current != null && current.visible;
            }
            applyDraft(draft, true);
            updateUndoState();
        }
    }

    /**
     * Reads a stored latency under "audioeditor_latency2_" plus the kind's key and the device key.
     * Null means none was stored, which keeps a stored 0 apart from a missing value.
     */
    public final Long getLatency(int kind, String deviceKey) {
        SharedPreferences prefs = ExecutorHub.prefs(appContext);
        String key = "audioeditor_latency2_" + Checks2.keyFor(kind) + ":" + deviceKey;
        if (prefs.contains(key)) {
            return prefs.getLong(key, 0L);
        }
        return null;
    }

    /**
     * Pushes the watched track to playback. An empty id gives -1, an unknown or null id gives -2,
     * otherwise the track's index. The player is updated only on a change, and engine refusals are
     * ignored.
     */
    public final void applyEffectsWatch() {
        String clipId = effectsWatchClipId;
        int index;
        if (clipId != null && clipId.isEmpty()) {
            index = -1;
        } else {
            index = -2;
            if (clipId != null) {
                AudioProject draft = this.activeDraft;
                if (draft != null) {
                    EditorState subLayer = draft.findSubLayer(clipId);
                    if (subLayer != null) {
                        index = this.activeDraft.allSubLayers().indexOf(subLayer);
                    }
                }
            }
        }
        if (index != effectsWatchIndex) {
            effectsWatchIndex = index;
            PlaybackClock clock = playbackController;
            clock.effectsWatchIndex = index;
            PreviewSession session = clock.session;
            if (session != null) {
                session.setEffectsWatch(index);
            }
        }
    }

    /**
     * Returns a copy so callers can edit it freely; changes count only after they are put back
     * into savedState.
     */
    public final ArrayList getCurveList(String key) {
        ArrayList list = (ArrayList) savedState.get(key);
        if (list != null) {
            return new ArrayList<>(list);
        }
        return new ArrayList<>();
    }

    public final SelectionState getCollapseOverlayLiveData() {
        SelectionState state = collapseOverlayTracks;
        if (state == null) {
            state = new SelectionState(Boolean.valueOf(getPrefBoolean("audioeditor_collapse_overlay_tracks", true)));
            collapseOverlayTracks = state;
        }
        return state;
    }

    /**
     * Cancels the pending tick, clears the debounce flag and writes the draft now. It is
     * serialized on the calling thread and stored by DraftSaveTask on the preview executor.
     */
    public final void scheduleSave(Runnable runnable) {
        mainHandler.removeCallbacks(refreshTick);
        saveScheduled = false;
        AudioProject draft = this.activeDraft;
        if (draft != null && !released) {
            String json = draft.toJsonString();
            DraftSaveTask task = new DraftSaveTask(this, draft, json, (byte) 3);
            try {
                previewExecutor.execute(task);
            } catch (RejectedExecutionException ex) {}
        }
    }

    public final SelectionState getCollapsedWaveformLiveData() {
        SelectionState state = collapsedWaveform;
        if (state == null) {
            state = new SelectionState(Boolean.valueOf(getPrefBoolean("audioeditor_collapsed_waveform", true)));
            collapsedWaveform = state;
        }
        return state;
    }

    /**
     * Reports the inserted and changed lengths, formatted as seconds, only when the second value
     * is positive.
     */
    public final void postRangeMessage(long[] stats) {
        if (stats[1] > 0L) {
            errorMessage.setValue(appContext.getString(2131886499, formatTenths(stats[0]), formatTenths(stats[1])));
        }
    }

    public final void startPreview(AudioProject audioProject, long[] positions) {
        playbackController.open(audioProject, positions, XfHolder.DEFAULT_FACTORY, false);
    }

    /**
     * Debounce: the first edit posts refreshTick 1000 ms later, and further edits in that window
     * do not post it again.
     */
    public final void schedulePlayheadUpdate() {
        if (!saveScheduled && !released) {
            saveScheduled = true;
            mainHandler.postDelayed(refreshTick, 1000L);
        }
    }

    /**
     * Clears the dialog whatever the answer; only a confirmed import is retried, with confirmation
     * set.
     */
    public final void confirmPendingDialog(boolean confirmed) {
        SelectionState dialog = pendingDialog;
        PendingImport pendingImport = (PendingImport) dialog.getValue();
        dialog.setValue(null);
        if (pendingImport != null && confirmed) {
            importClip(pendingImport.key, pendingImport.file, true);
        }
    }

    /**
     * Clamps to 0..totalLength, which is 0 without a draft.
     */
    public final void seekTo(long position, boolean seek) {
        AudioProject draft = this.activeDraft;
        long clamped = Math.max(0L, Math.min(draft != null ? draft.totalLength() : 0L, position));
        playbackController.seekTo(clamped, seek);
    }

    /**
     * Copies the selected clip's time span on its own track to the shared clipboard; an empty copy
     * leaves the clipboard as it is.
     */
    public final boolean copyCurveToClipboard() {
        AudioClip selectedClip = getSelectedClip();
        AudioProject draft;
        EditorState subLayer;
        if (selectedClip != null && (draft = this.activeDraft) != null) {
            subLayer = draft.findSubLayerOf(selectedClip);
        } else {
            subLayer = null;
        }
        if (subLayer == null) {
            return false;
        }
        Transition snapshot = this.activeDraft.copySnapshot(Collections.singletonList(subLayer.sessionId), selectedClip.timelineStart, selectedClip.getEndTime());
        if (snapshot.isEmpty()) {
            return false;
        }
        AudioEditorViewModel.clipboardSelection = snapshot;
        return true;
    }

    public final boolean copyRangeToClipboard() {
        SelectionRange validSelectionRange = getValidSelectionRange();
        if (validSelectionRange != null) {
            AudioProject draft = this.activeDraft;
            if (draft != null) {
                Transition snapshot = draft.copySnapshot(validSelectionRange.ids, validSelectionRange.startUs, validSelectionRange.endUs);
                if (snapshot.isEmpty()) {
                    return false;
                }
                AudioEditorViewModel.clipboardSelection = snapshot;
                return true;
            }
        }
        return false;
    }

    /**
     * Any seek cancels a pending range stop point.
     */
    public final void seekPlayhead(long position) {
        lastSeekTarget = -1L;
        AudioProject draft = this.activeDraft;
        long clamped = Math.max(0L, Math.min(draft != null ? draft.totalLength() : 0L, position));
        playbackController.seek(clamped);
    }

    /**
     * Rounds up to whole seconds: 1,500 ms left gives 2, 1,000 ms gives 1, and nothing left gives
     * 0.
     */
    public final int getCountdownSeconds() {
        long remaining = countdownEndMillis - SystemClock.uptimeMillis();
        if (remaining > 0L) {
            return (int) ((remaining + 999L) / 1000L);
        }
        return 0;
    }

    /**
     * Selects one item by id, or clears with null. It clears the clip list, and the range too when
     * an id is given, and stores the id for restoring. The track name, curve selection and range
     * loop then follow the selected clip.
     */
    public final void selectClip(String clipId) {
        if (clipId != null) {
            setSelectionRange(null);
        }
        setSelectedClipIds(null);
        savedState.put("selection", clipId);
        SelectionState clipState = selectedClipId;
        if (!Objects.equals(clipId, clipState.getValue())) {
            clipState.setValue(clipId);
        }
        AudioProject draft;
        AudioClip asset;
        if (clipId != null && (draft = this.activeDraft) != null) {
            asset = draft.findAsset(clipId);
        } else {
            asset = null;
        }
        EditorState subLayerOf = asset != null ? this.activeDraft.findSubLayerOf(asset) : null;
        if (subLayerOf != null) {
            setSelectedTrackName(subLayerOf.sessionId);
        }
        SelectionState curveState = selectedCurveId;
        // The curve selection is dropped when it belongs to another item or the clip is locked.
        if (curveState.getValue() != null && (!((String) curveState.getValue()).equals(clipId) || asset != null && this.activeDraft.isLocked(asset))) {
            curveState.setValue(null);
        }
        if (asset != null && !asset.title.equals(curveState.getValue()) && !this.activeDraft.isLocked(asset) && isCurveVisible(asset)) {
            curveState.setValue(asset.title);
        }
        if (Boolean.TRUE.equals(rangePlaying.getValue())) {
            updateSelectionPlayback(true);
        }
    }

    /**
     * Builds a new draft from imported files and stores it. This runs off the main thread and
     * posts to mainHandler for the rest. When none of the URIs gives any audio, the failures are
     * only logged and nothing is saved.
     */
    public final void importClipsIntoDraft(AudioProject audioProject, List uris) throws IOException {
        ArrayList failed = new ArrayList<>();
        ArrayList files = resolveClipsForImport(uris, failed);
        for (int i = 0; i < files.size(); i++) {
            audioProject.addAsset((AudioFile) files.get(i), null, 0L, 0L);
        }
        if (audioProject.totalLength() == 0L && !uris.isEmpty()) {
            Log2.warn(displayNames(failed));
            return;
        }
        // Makes sure at least one sub layer exists before the draft is saved.
        while (audioProject.allSubLayers().size() < 1) {
            audioProject.addSubLayer();
        }
        if (!audioProject.mainLayer().items.isEmpty()) {
            String label = audioProject.mainLayer().items.get(0).label;
            // The title is the first clip's label without its extension: "take.mp3" becomes
            // "take". A label whose only dot is at index 0 is kept whole.
            audioProject.title = label != null && label.lastIndexOf(46) > 0 ? label.substring(0, label.lastIndexOf(46)) : label;
        }
        draftStore.saveProject(audioProject.uuid, audioProject.toJsonString());
        lastDraftId = audioProject.uuid;
        draftStore.saveOpenSession(audioProject.uuid);
        mainHandler.post(new SaveTask(this, audioProject, (byte) 0));
        playbackController.beginSession(audioProject, new DraftSaveTask(this, audioProject, failed, (byte) 5));
    }

    /**
     * Selects the unlocked clips among the ids as a clip list and clears the other selection
     * kinds. With seek set, it seeks to the earliest start among them. Nothing changes if none
     * qualify.
     */
    public final void selectClipsInRange(ArrayList clipIds, boolean seek) {
        if (this.activeDraft != null) {
            ArrayList kept = new ArrayList<>();
            long min = Long.MAX_VALUE;
            for (int i = 0; i < clipIds.size(); i++) {
                String id = (String) clipIds.get(i);
                AudioClip asset = this.activeDraft.findAsset(id);
                if (asset != null && !this.activeDraft.isLocked(asset)) {
                    kept.add(id);
                    min = Math.min(min, asset.timelineStart);
                }
            }
            if (!kept.isEmpty()) {
                savedState.put("selection", null);
                selectedClipId.setValue(null);
                setSelectionRange(null);
                SelectionState curveState = selectedCurveId;
                if (curveState.getValue() != null) {
                    curveState.setValue(null);
                }
                AudioProject draft = this.activeDraft;
                EditorState subLayerOf = draft.findSubLayerOf(draft.findAsset((String) BandUtils.pickItem(1, kept)));
                if (subLayerOf != null) {
                    setSelectedTrackName(subLayerOf.sessionId);
                }
                setSelectedClipIds(kept);
                refreshSelectionPlayback();
                if (seek) {
                    seekPlayhead(min);
                }
            }
        }
    }

    /**
     * The clipboard is filled before the delete command runs, and put back to its earlier content
     * if the command fails.
     */
    public final void cutSelectedClips() {
        List list = getSelectedClipIds();
        if (!list.isEmpty()) {
            AudioProject draft = this.activeDraft;
            if (draft != null) {
                Transition copied = draft.cutSnapshot(list);
                if (!copied.isEmpty()) {
                    Transition previous = AudioEditorViewModel.clipboardSelection;
                    AudioEditorViewModel.clipboardSelection = copied;
                    if (!runCommand(2131886462, null, new ClipListAction(list, (byte) 0))) {
                        AudioEditorViewModel.clipboardSelection = previous;
                    }
                }
            }
        }
    }

    /**
     * Selects a clip and moves the playhead to its start; unknown ids are ignored.
     */
    public final void selectClipAndSeek(String clipId) {
        AudioProject draft;
        AudioClip asset;
        if (clipId != null && (draft = this.activeDraft) != null) {
            asset = draft.findAsset(clipId);
        } else {
            asset = null;
        }
        if (asset != null) {
            selectClip(asset.title);
            seekPlayhead(asset.timelineStart);
        }
    }

    /**
     * The snapshot is taken before the edit, but the clipboard only takes it once the cut
     * succeeded.
     */
    public final void cutRange() {
        SelectionRange validSelectionRange = getValidSelectionRange();
        if (validSelectionRange != null) {
            AudioProject draft = this.activeDraft;
            if (draft != null) {
                Transition snapshot = draft.copySnapshot(validSelectionRange.ids, validSelectionRange.startUs, validSelectionRange.endUs);
                if (!snapshot.isEmpty()) {
                    // Ripple is on unless the setting is explicitly false.
                    boolean ripple = !Boolean.FALSE.equals(rippleEnabled.getValue());
                    if (runCommand(2131886884, null, new RangeAction(validSelectionRange, ripple, (byte) 0))) {
                        AudioEditorViewModel.clipboardSelection = snapshot;
                        setSelectionRange(null);
                    }
                }
            }
        }
    }

    /**
     * Creates a range selection suited to the current view. For a selected clip on a track, it
     * uses the clip's span, or a shorter part of it when the clip is not fully visible. For a
     * selected region it uses the region across all tracks. Otherwise it uses a part of the
     * visible timeline, and failing that ten seconds from the playhead.
     */
    public final void selectRangeAround(long visibleStart, long visibleEnd) {
        if (activeDraft == null) {
            return;
        }
        AudioClip selectedClip = getSelectedClip();
        long[] safeRange = null;
        Region region = null;
        EditorState subLayerOf = selectedClip != null ? activeDraft.findSubLayerOf(selectedClip) : null;
        if (selectedClip != null && subLayerOf != null) {
            if (visibleStart > selectedClip.timelineStart || selectedClip.getEndTime() > visibleEnd) {
                safeRange = computeSafeRange(selectedClip.timelineStart, selectedClip.getEndTime(), visibleStart, visibleEnd);
            }
            setSelectionRange(new SelectionRange(Collections.singletonList(subLayerOf.sessionId),
                    safeRange != null ? safeRange[0] : selectedClip.timelineStart,
                    safeRange != null ? safeRange[1] : selectedClip.getEndTime()));
            return;
        }
        ArrayList trackIds = new ArrayList<>();
        ArrayList layers = activeDraft.allSubLayers();
        for (int i = 0; i < layers.size(); i++) {
            trackIds.add(((EditorState) layers.get(i)).sessionId);
        }
        String selected = (String) selectedClipId.getValue();
        if (selected != null) {
            region = activeDraft.findRegion(selected);
        }
        if (region != null) {
            setSelectionRange(new SelectionRange(trackIds, region.fromUs, Math.min(region.toUs, activeDraft.totalLength())));
            return;
        }
        long totalLength = activeDraft.totalLength();
        long start = Math.min(playbackController.getPosition(), totalLength);
        long[] range = computeSafeRange(0L, totalLength, visibleStart, visibleEnd);
        if (range != null) {
            setSelectionRange(new SelectionRange(trackIds, range[0], range[1]));
            return;
        }
        // Fall back to a ten second range near the playhead
        if (totalLength - start < 100000L) {
            // Example: length 30 s with the playhead at 29.95 s leaves under 100,000 µs, so the
            // range starts at 20 s and covers 20–30 s.
            start = Math.max(0L, totalLength - 10000000L);
        }
        setSelectionRange(new SelectionRange(trackIds, start, Math.min(totalLength, 10000000L + start)));
    }

    /**
     * The setting picks both the command name and whether later content moves up; the selection
     * clears only on success.
     */
    public final void deleteRange() {
        SelectionRange validSelectionRange = getValidSelectionRange();
        boolean equals = Boolean.FALSE.equals(rippleEnabled.getValue());
        if (validSelectionRange != null && runCommand(!equals ? 2131886476 : 2131886474, null, new RangeAction(validSelectionRange, !equals, (byte) 1))) {
            setSelectionRange(null);
        }
    }

    public final AudioClip getSelectedClip() {
        String clipId = (String) selectedClipId.getValue();
        if (clipId != null) {
            AudioProject draft = this.activeDraft;
            if (draft != null) {
                return draft.findAsset(clipId);
            }
        }
        return null;
    }

    public final void deleteSelectedClip() {
        AudioClip selectedClip = getSelectedClip();
        if (selectedClip != null && runCommand(2131887148, null, new ClipAction(selectedClip, (byte) 1))) {
            selectClip(null);
        }
    }

    /**
     * Never null: an empty immutable list stands in for no selection, so callers must not change
     * it.
     */
    public final List getSelectedClipIds() {
        List list = (List) selectedClipIds.getValue();
        if (list != null) {
            return list;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Asks the content resolver for "_display_name" on content URIs; any failure or other scheme
     * falls back to the decoded last path segment.
     */
    public final String resolveDisplayName(String uri) {
        if (uri.startsWith("content:")) {
            try (Cursor cursor = appContext.getContentResolver().query(Uri.parse(uri), new String[] { "_display_name" }, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException ex) {
                ex.getMessage();
            }
        }
        return displayNames(Collections.singletonList(uri));
    }

    /**
     * Stores a copy, with empty lists normalized to null, and notifies only on a change.
     */
    public final void setSelectedClipIds(List list) {
        ArrayList ids;
        if (list != null && !list.isEmpty()) {
            ids = new ArrayList<>(list);
        } else {
            ids = null;
        }
        savedState.put("clips", ids);
        SelectionState state = selectedClipIds;
        if (!Objects.equals(ids, state.getValue())) {
            state.setValue(ids);
        }
    }

    /**
     * Live edit step. The first call snapshots activeDraft as the base, and each later step
     * applies the callback to a fresh copy of that base, so steps do not stack. Without commit the
     * result is shown but not recorded. With commit the base becomes active and runCommand applies
     * the callback once more as one undoable entry.
     */
    public final boolean finishCommand(int commandId, boolean commit, Observer callback) {
        AudioProject draft = this.activeDraft;
        if (draft == null) {
            return false;
        }
        AudioProject pending = this.pendingDraft;
        if (pending == null) {
            this.pendingDraft = draft;
            this.pendingCommandId = commandId;
        } else {
            draft = pending;
        }
        this.pendingCommandCallback = callback;
        if (!commit) {
            AudioProject copy = draft.copy();
            new TaskDispatcher(this, callback, (byte) 7).apply(copy);
            AudioProject base = this.pendingDraft;
            ArrayList lockedIds = base.lockedSubLayerIds();
            // Locked tracks must stay untouched by a live edit
            if (!lockedIds.isEmpty() && !base.serializeAssets(lockedIds).equals(copy.serializeAssets(lockedIds))) {
                applyDraft(this.pendingDraft, false);
                return false;
            }
            applyDraft(copy, false);
            return false;
        }
        this.pendingDraft = null;
        this.pendingCommandCallback = null;
        this.activeDraft = draft;
        if (!runCommand(this.pendingCommandId, null, callback)) {
            // A refused commit returns to the base draft without a preview reload.
            applyDraft(draft, false);
            return false;
        }
        return true;
    }

    /**
     * Runs one command over all selected clips; passing `key` lets runCommand skip the message for
     * repeated steps under the same key.
     */
    public final void setSplitCurve(String key, boolean enabled) {
        int nameRes = enabled ? 2131886459 : 2131886460;
        HintAction hintAction = new HintAction(enabled);
        List selectedIds = getSelectedClipIds();
        runCommand(nameRes, key, new TaskDispatcher(selectedIds, hintAction, (byte) 8));
    }
}
