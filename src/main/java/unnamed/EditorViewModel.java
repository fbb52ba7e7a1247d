/*
 * Holds the editing state of one video project and turns user edits into undoable, normalized
 * project changes. Each edit goes through commitEdit: it runs an action on the current Project,
 * normalizes the timeline, records a JSON before and after snapshot in EditorHistory (merging
 * quick edits that share a key), then refreshes the preview engine and schedules a delayed save.
 * Slow work such as media probing, export, proxy encoding and saving runs on a single worker
 * thread, and results come back to the main Handler. openProject must run before edits reach the
 * preview, because refresh does nothing until the engine has a loaded track.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.EngineText;
import com.admob.ads.editor.PreviewAudioPolicy;
import com.admob.ads.editor.PreviewSession;
import com.admob.ads.editor.PreviewSurfaceBinder;
import com.admob.ads.editor.ProjectImages;
import com.admob.ads.editor.ProjectSources;
import com.admob.ads.editor.ThumbnailLoader;
import com.admob.ads.editor.Thumbnailer;
import com.admob.ads.editor.TransitionSpec;
import com.admob.ads.editor.WaveformLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class EditorViewModel extends AndroidViewModelBase {

    /**
     * A single thread, so export, save and proxy jobs run one at a time in the order they were
     * queued.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactoryByte((byte) 8));

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Logger4 errorReporter;

    public final EditorBridge2 storage;

    public final ThumbnailLoader thumbnailLoader;

    public final WaveformLoader waveformLoader;

    public final PreviewController engine;

    public final EditorHistory history;

    /**
     * Starts as LoadState.EMPTY; observers are attached through observeState.
     */
    public final SelectionState stateHolder = new SelectionState(LoadState.EMPTY);

    /**
     * The current Project; null until one is published, and every edit path returns early while it
     * is null.
     */
    public final SelectionState projectState = new SelectionState();

    public final SelectionState selectedKeyHolder = new SelectionState(null);

    public final SelectionState canUndoHolder = new SelectionState(Boolean.FALSE);

    public final SelectionState canRedoHolder = new SelectionState(Boolean.FALSE);

    public final SelectionState previewPositionHolder = new SelectionState(null);

    public final SelectionState busyHolder = new SelectionState(null);

    public final SelectionState proxyProgressHolder = new SelectionState(null);

    public final SelectionState proxyResultHolder = new SelectionState(null);

    public final LruCache2 thumbnailCache = new LruCache2(16, 0.75f, true, (byte) 1);

    public String lastPreviewKey;

    public long lastEditTime;

    public long lastSeekTime;

    public String pendingText;

    public String pendingLabel;

    public String pendingClipId;

    public long lastCommitTime;

    public TextStyle pendingStyle;

    /**
     * True while refreshTask is queued; scheduleRefresh uses it to post only once, and
     * saveAndPreviewSync clears it.
     */
    public boolean refreshPending;

    /**
     * Set by createProxy and cleared by onProxyFinished; canProxy refuses a second proxy while it
     * is set.
     */
    public boolean proxying;

    public boolean proxyCancelled;

    public ProxyHandle proxyJob;

    public long proxyLastUpdate;

    public long endMarker;

    public SpeedCurve pendingCurve;

    /**
     * A trim drag on the timeline (EditorBridge.trimClip): the clip it started on and that clip's
     * start, length, source start, source length and speed curve then, which every step of the
     * drag is computed from.
     */
    public String trimmedClipId;
    /** The overlay clip a transform gesture is editing, and its transform before the gesture. */
    public String editingClipId;
    public AssetTransform transformBefore;
    public long trimStart;
    public long trimLength;
    public long trimSourceStart;
    public long trimSourceLength;
    public SpeedCurve trimCurve;

    /** A clip drag on the timeline (EditorBridge.adjustClip): the clip and its start before it. */
    public String movingClipId;
    public long movingClipStart;

    public final EditorCallback refreshTask = new EditorCallback(this, (byte) 26);

    public EditorViewModel(Application application) {
        super(application);
        this.storage = new EditorBridge2(application);
        this.thumbnailLoader = new ThumbnailLoader(application);
        this.waveformLoader = new WaveformLoader(application);
        this.engine = new PreviewController(application,
                this.worker, this.mainHandler, new CallbackWrapper(this.previewPositionHolder, (byte) 21));
        this.history = new EditorHistory((byte) 5);
        this.errorReporter = new Logger4((byte) 20);
    }

    /**
     * The refresh Runnable is wrapped in a callback together with this view model and registered
     * against the given source.
     */
    public final void observeState(androidx.lifecycle.LifecycleOwner source, Runnable refresh) {
        this.stateHolder.observe(source, new PurchaseCallback((byte) 6, this, refresh, false));
    }

    /**
     * Posted to the main handler, so callers on the worker thread can report an error without
     * touching main-thread state.
     */
    public final void reportError(EditorException error) {
        ErrorReportJob errorReportJob = new ErrorReportJob(this, error, (byte) 0);
        this.mainHandler.post(errorReportJob);
    }

    @Override
    public final void onCleared() {
        if (this.proxying && !this.proxyCancelled) {
            this.proxyCancelled = true;
            this.proxyProgressHolder.set(null);
            ProxyHandle job = this.proxyJob;
            if (job != null) {
                job.task.cancel();
            }
        }

        this.mainHandler.removeCallbacks(this.refreshTask);
        if (this.refreshPending) {
            saveAndPreviewSync(null);
        }

        // Engine fields are nulled here on the main thread, so later refresh or seek calls see no
        // session, and the objects themselves are handed to the executor for release.
        PreviewController controller = this.engine;
        controller.handler.removeCallbacks(controller.refreshTask);
        controller.playingState.set(Boolean.FALSE);
        PreviewAudioPolicy policy = controller.audioPolicy;
        if (policy != null) {
            policy.close();
            controller.audioPolicy = null;
        }
        PreviewSession session = controller.previewSession;
        PreviewSession pendingSession = controller.pendingSession;
        ProjectSources sources = controller.sources;
        EditorEngine editorEngine = controller.engine;
        controller.previewSession = null;
        controller.pendingSession = null;
        controller.sources = null;
        controller.engine = null;
        // engine resources are released off the main thread
        controller.executor.execute(new TaskRunnable6(session, pendingSession, sources, editorEngine, (byte) 4));
        this.worker.shutdown();
        this.thumbnailLoader.close();
        this.waveformLoader.close();
        SystemClock.uptimeMillis();
    }

    /**
     * The clamped position is stored even when no audio policy exists; a synchronous request ends
     * the scrub at that point, otherwise it scrubs without ending.
     */
    public final void scrubTo(long ms, boolean synchronous) {
        long clamped = Math.max(0L, ms);
        PreviewController controller = this.engine;
        controller.positionState.set(clamped);
        PreviewAudioPolicy policy = controller.audioPolicy;
        if (policy == null) {
            return;
        }

        if (synchronous) {
            policy.endScrub(clamped);
        } else {
            policy.scrub(clamped, false);
        }

    }

    /**
     * Puts the clip in the first group of the matching track whose clips do not overlap it,
     * creating the track or a new group when needed. Ranges are half-open, so a clip at 1000–2000
     * fits next to one at 0–1000: 0 < 2000 holds but 1000 > 1000 does not.
     */
    public static void insertIntoTrack(Project project, Clip clip, int trackKind) {
        JsonPayload track = null;
        for (JsonPayload layer : project.layers) {
            if (layer.retryCount == trackKind) {
                track = layer;
                break;
            }
        }

        if (track == null) {
            track = new JsonPayload();
            track.retryCount = trackKind;
            project.layers.add(track);
        }

        List<ClipGroup> groups = track.pendingItems;
        boolean added = false;

        for (ClipGroup group : groups) {
            boolean overlap = false;

            for (Clip existing : group.clips) {
                if (existing.beginMs < clip.endMs() && existing.endMs() > clip.beginMs) {
                    overlap = true;
                    break;
                }
            }

            if (!overlap) {
                group.clips.add(clip);
                // Re-sorts after the append so the group stays ordered as the comparator defines.
                group.clips.sort(new SortComparator((byte) 8));
                added = true;
                break;
            }
        }

        if (!added) {
            ClipGroup group = new ClipGroup();
            group.clips.add(clip);
            groups.add(group);
        }

    }

    /**
     * Brings every clip back inside its source media and mask limits, then rebuilds the links from
     * main-track groups to audio groups. It runs after every edit, so an action may leave values
     * out of range and rely on this to fix them.
     */
    public static void normalizeTimeline(Project project) {
        for (JsonPayload track : project.layers) {
            for (Object groupItem : track.pendingItems) { ClipGroup group = (ClipGroup) groupItem;
                boolean adjusted = false;

                for (Clip clip : group.clips) {
                    if (clip.isTimed() && clip.actualDurationMs > 0L) {
                        // An in point past the end moves to the last millisecond, e.g.
                        // sourceLength 5000 and inPoint 6000 give 4999.
                        if (clip.cutFromMs >= clip.actualDurationMs) {
                            clip.cutFromMs = Math.max(0L, clip.actualDurationMs - 1L);
                            adjusted = true;
                        }

                        // The longest duration that the remaining source allows at the clip's rate
                        // and speed curve, with a floor of 1.
                        long maxDuration = Math.max(1L, Project.computeSampleCount(clip.cutFromMs, clip.actualDurationMs, clip.speed, clip.speedCurve));
                        if (clip.durationMs > maxDuration) {
                            clip.durationMs = maxDuration;
                            adjusted = true;
                        }
                    }
                }

                // Transitions are only clamped on kind 0 tracks, and only when a clip there was
                // actually shortened.
                if (adjusted && track.retryCount == 0) {
                    Project.clampTransitions(group);
                }
            }
        }

        for (JsonPayload track : project.layers) {
            for (Object groupItem : track.pendingItems) { ClipGroup group = (ClipGroup) groupItem;
                for (Clip clip : group.clips) {
                    clip.volumeData.normalizeFades();
                    // Each mask value is limited only while its matching lock value is zero.
                    if (clip.volumeData.fadeInOffsetUs == 0L) {
                        clip.volumeData.fadeInMs = Math.max(0L, Math.min(clip.volumeData.fadeInMs, clip.durationMs));
                    }

                    if (clip.volumeData.fadeOutOffsetUs == 0L) {
                        // The height is capped at the duration minus the part of ellipseRy above
                        // ellipseLockMs/1000, floored at zero.
                        clip.volumeData.fadeOutMs = Math.max(0L, Math.min(clip.volumeData.fadeOutMs, clip.durationMs - Math.max(0L, clip.volumeData.fadeInMs - clip.volumeData.fadeInOffsetUs / 1000L)));
                    }
                }
            }
        }

        // Ids of every non-empty group on kind 2 tracks; each kind 0 group gets this same list.
        List<String> audioLinks = new ArrayList<>();

        for (JsonPayload track : project.layers) {
            if (track.retryCount == 2) {
                for (Object groupItem : track.pendingItems) { ClipGroup group = (ClipGroup) groupItem;
                    if (!group.clips.isEmpty()) {
                        audioLinks.add(group.id);
                    }
                }
            }
        }

        for (JsonPayload track : project.layers) {
            if (track.retryCount == 0) {
                for (Object groupItem : track.pendingItems) { ClipGroup group = (ClipGroup) groupItem;
                    // Groups with no links are left null when there are no audio ids, so projects
                    // without audio do not gain empty link objects.
                    if (group.links != null || !audioLinks.isEmpty()) {
                        if (group.links == null) {
                            group.links = new GroupLinks();
                        }

                        group.links.ids.clear();
                        group.links.ids.addAll(audioLinks);
                    }
                }
            }
        }

    }

    /**
     * Ends any merge run: with the head timestamp at 0, the 1500 ms window in commitEdit cannot
     * join the next edit onto it.
     */
    public final void clearPending() {
        EditorHistory history = this.history;
        history.pendingKey = null;
        history.mergeEntry = null;
        HistoryEntry head = (HistoryEntry) ((ArrayDeque) history.undoStack).peek();
        if (head != null) {
            head.timestamp = 0L;
        }
    }

    /**
     * Starting a new pending key closes the previous merge run the same way clearPending does;
     * repeating the current key changes nothing, so an open run continues.
     */
    public final void setPendingKey(String pendingKey) {
        EditorHistory history = this.history;
        if (pendingKey.equals((String) history.pendingKey)) {
            return;
        }

        history.pendingKey = null;
        history.mergeEntry = null;
        HistoryEntry head = (HistoryEntry) ((ArrayDeque) history.undoStack).peek();
        if (head != null) {
            head.timestamp = 0L;
        }
        history.pendingKey = pendingKey;
    }

    public final void updateUndoRedo() {
        EditorHistory history = this.history;
        Boolean canUndo = !((ArrayDeque) history.undoStack).isEmpty();
        this.canUndoHolder.set(canUndo);
        Boolean canRedo = !((ArrayDeque) history.redoStack).isEmpty();
        this.canRedoHolder.set(canRedo);
    }

    /**
     * Replaces the whole project, as undo or redo does, and drops the selection if the selected
     * clip no longer exists in it.
     */
    public final void commitState(Project next) {
        this.projectState.set(next);
        String selectedKey = (String) this.selectedKeyHolder.get();
        if (selectedKey != null && next.findAsset(selectedKey) == null) {
            this.selectedKeyHolder.set(null);
        }

        updateUndoRedo();
        refresh(true);
    }

    /**
     * Applies an edit and records it for undo. A non-null mergeKey may fold this edit into the
     * newest history entry: when it equals the pending key, only into the entry created under that
     * key while it is still on top; otherwise into a top entry with the same key that is under
     * 1500 ms old. A null key always makes a new entry.
     */
    public final void commitEdit(String mergeKey, EditAction action) {
        Project current = (Project) this.projectState.get();
        if (current == null) {
            return;
        }

        EditorHistory history = this.history;
        ArrayDeque undoStack = (ArrayDeque) history.undoStack;
        long now = System.currentTimeMillis();
        HistoryEntry merged;
        if (mergeKey != null) {
            merged = (HistoryEntry) undoStack.peek();
            if (mergeKey.equals((String) history.pendingKey)) {
                HistoryEntry mergeEntry = (HistoryEntry) history.mergeEntry;
                if (mergeEntry != null && merged == mergeEntry) {
                    merged = mergeEntry;
                } else {
                    merged = null;
                }
            } else if (merged == null || !mergeKey.equals(merged.key) || now - merged.timestamp >= 1500L) {
                merged = null;
            }
        } else {
            merged = null;
        }

        // Snapshot taken before the action so the change can be detected by comparing JSON and
        // undone from this text.
        String previousJson = current.toJsonString();
        boolean committed;
        try {
            // When merging, the action also receives the project restored from the merged entry's
            // before snapshot, so the entry keeps its original before state and only its after
            // state changes.
            committed = action.onEditPair(current, merged != null ? EditorHistory.restoreSnapshot(merged.before, current) : null);
            normalizeTimeline(current);
        } catch (JSONException e) {
            // A JSON failure logs and returns without touching history or refreshing, even if the
            // action already changed the project.
            Logger4.log(e);
            return;
        }

        String currentJson = current.toJsonString();
        // An edit that leaves the JSON unchanged creates no entry and keeps the redo stack; the
        // refresh then follows the action's own result.
        if (!currentJson.equals(previousJson)) {
            if (merged != null) {
                merged.after = currentJson;
                merged.timestamp = now;
            } else {
                HistoryEntry entry = new HistoryEntry(now, mergeKey, previousJson, currentJson);
                undoStack.push(entry);
                // Remembered so later edits under the same pending key keep merging into this
                // entry with no time limit.
                if (mergeKey != null && mergeKey.equals((String) history.pendingKey)) {
                    history.mergeEntry = entry;
                }

                // push adds to the front, so removeLast drops the oldest entries and keeps at most
                // 100.
                while (undoStack.size() > 100) {
                    undoStack.removeLast();
                }
            }

            ((ArrayDeque) history.redoStack).clear();
            committed = true;
        }

        updateUndoRedo();
        refresh(committed);
    }

    public final void commitWith(String key, EditCallback edit) {
        commitEdit(key, new CallbackWrapper(edit, (byte) 22));
    }

    /**
     * Does nothing until both a project and an engine track exist. Re-setting the same project
     * notifies observers again; topology is passed to the update task on the executor.
     */
    public final void refresh(boolean topology) {
        Project current = (Project) this.projectState.get();
        if (current != null && this.engine.engine != null) {
            this.projectState.set(current);
            PreviewController controller = this.engine;
            EditorEngine editorEngine = controller.engine;
            ProjectSources sources = controller.sources;
            if (editorEngine != null && sources != null) {
                CanvasSettings canvas = current.canvas;
                int width = canvas.width;
                // A canvas size change re-attaches the preview surface so it picks up the new
                // dimensions.
                if (width != controller.surfaceWidth || canvas.height != controller.surfaceHeight) {
                    controller.surfaceWidth = width;
                    controller.surfaceHeight = canvas.height;
                    PreviewSurfaceBinder binder = controller.surfaceBinder;
                    if (binder != null) {
                        controller.attachSurface(binder.view());
                    }
                }

                String json = current.toJsonString();
                // Each queued update carries a generation number one higher than the last.
                long generation = controller.generation = 1L + controller.generation;
                PreviewSession session = controller.previewSession;
                controller.executor.execute(new PreviewUpdateTask(controller, generation, json, sources, topology, editorEngine, session));
            }
            scheduleRefresh();
        }

    }

    /**
     * Debounces saving: however many edits arrive, refreshTask is posted once, 1000 ms after the
     * first, until saveAndPreviewSync clears the flag.
     */
    public final void scheduleRefresh() {
        if (this.refreshPending) {
            return;
        }

        this.refreshPending = true;
        this.mainHandler.postDelayed(this.refreshTask, 1000L);
    }

    /**
     * Half of the next clip's transition length, in milliseconds rounded up; e.g. 501 ms gives
     * 250500 µs and then 251. It returns 0 off kind 0 tracks, for clips not in a group, and for
     * the last clip.
     */
    public static long transitionFrames(Project project, Clip video) {
        JsonPayload track = project.findLayerOf(video);
        if (track == null || track.retryCount != 0) {
            return 0L;
        }

        ClipGroup group = project.findTrackOf(video);
        if (group == null) {
            return 0L;
        }

        List<Clip> clips = group.clips;
        int index = clips.indexOf(video);
        if (index + 1 >= clips.size()) {
            return 0L;
        }

        Clip next = clips.get(index + 1);
        long microseconds = next.transition != null ? next.transition.durationUs * 1000L / 2L : 0L;
        return (microseconds + 999L) / 1000L;
    }

    /**
     * Main-track groups only get their transitions re-clamped; on other tracks the given clip is
     * fitted to the gap before its next neighbour.
     */
    public static void adjustAfterRemoval(Project project, Clip removed) {
        JsonPayload track = project.findLayerOf(removed);
        ClipGroup group = project.findTrackOf(removed);
        if (track != null && track.retryCount == 0 && group != null) {
            Project.clampTransitions(group);
        } else {
            if (group != null) {
                fitClipToGap(group, removed);
            }

        }
    }

    /**
     * Shortens the clip so it ends where the next clip starts, e.g. start 1000, next start 1800
     * and duration 1500 give 800. The 100 ms floor applies even when it runs past the neighbour or
     * lengthens a shorter clip. The last clip is never changed.
     */
    public static void fitClipToGap(ClipGroup track, Clip clip) {
        List<Clip> clips = track.clips;
        int index = clips.indexOf(clip);
        if (index + 1 < clips.size()) {
            long neighborStart = clips.get(index + 1).beginMs;
            long oldDuration = clip.durationMs;
            clip.durationMs = Math.max(100L, Math.min(oldDuration, neighborStart - clip.beginMs));
            // A shortened clip keeps the part of its speed curve up to the curve value at the kept
            // fraction, rescaled to the new length in microseconds.
            if (clip.speedCurve != null && clip.durationMs < oldDuration) {
                double oldTimelineUs = Project.scaleUs(oldDuration * 1000L, 1.0, clip.speedCurve);
                double oldFraction = clip.speedCurve.apply((double) clip.durationMs / oldDuration);
                double newTimelineUs = oldTimelineUs * oldFraction;
                clip.speedCurve = clip.speedCurve.subCurve(0.0, oldFraction,
                        Math.round(newTimelineUs), clip.durationMs * 1000L);
            }

        }
    }

    /**
     * The first clip in a group never gets a transition. Others receive a copy of the given one,
     * with duration clamped to [100, maxTransitionMs], e.g. 2000 requested with a 700 ms limit
     * gives 700. Nothing happens unless the clip is found on a kind 0 track.
     */
    public static void setTransition(Project project, String clipId, Transition transition) {
        Clip clip = project.findAsset(clipId);
        ClipGroup group = clip != null ? project.findTrackOf(clip) : null;
        JsonPayload track = clip != null ? project.findLayerOf(clip) : null;
        if (group != null && track != null && track.retryCount == 0) {
            int index = group.clips.indexOf(clip);
            if (transition != null && index != 0) {
                long maxMs = Project.computeCrossfadeOverlap(group, index);
                Transition copy = new Transition(transition.durationUs, (String) transition.type);
                ((LinkedHashMap) copy.params).putAll((LinkedHashMap) transition.params);
                copy.extras = Project.copyJson((JSONObject) transition.extras);
                copy.durationUs = Math.max(100L, Math.min(maxMs, transition.durationUs));
                // transitions shorter than 100 ms are dropped
                clip.transition = maxMs >= 100L ? copy : null;
            } else {
                clip.transition = null;
            }
            Project.clampTransitions(group);
        }
    }

    /**
     * Any value not above zero, including NaN, gives 0.0.
     */
    public static double clamp01(double value) {
        if (value > 0.0) {
            return Math.min(1.0, value);
        }
        return 0.0;
    }

    /**
     * Keeps only media entries whose key is the path of some clip, so removed clips stop holding
     * their media records.
     */
    public static void pruneMedia(Project project) {
        HashSet<String> paths = new HashSet<>();
        for (JsonPayload track : project.layers) {
            for (Object groupItem : track.pendingItems) { ClipGroup group = (ClipGroup) groupItem;
                for (Clip clip : group.clips) {
                    if (clip.srcPath != null) {
                        paths.add(clip.srcPath);
                    }
                }
            }
        }
        project.proxies.keySet().retainAll(paths);
    }

    /**
     * Estimates a text box in pixels from the font size as a share of canvas height. E.g. fontSize
     * 0.05 on a 1920-high canvas gives 96 px, and "Hello\nWorld!" gives width min(maxWidth ×
     * canvas width, 6 × 0.6 × 96 = 345.6) and height 2 × 1.2 × 96 = 230.4, rounded to 230.
     */
    public static int[] textBoxSize(Project project, Clip clip) {
        CanvasSettings canvas = project.canvas;
        double fontPx = clip.sizeNorm * canvas.height;
        String text = clip.text;
        // The -1 limit keeps trailing empty lines, so "a\n" counts as two lines; null text counts
        // as one empty line, and width uses at least one character.
        String[] lines = (text == null ? "" : text).split("\n", -1);
        int maxChars = 0;
        int lineCount = 0;
        for (String line : lines) {
            lineCount++;
            maxChars = Math.max(maxChars, line.codePointCount(0, line.length()));
        }
        // rough estimate: 0.6 of the font size per character, 1.2 per line
        return new int[]{(int) Math.max(1L, Math.round(Math.min(clip.maxWidthNorm * canvas.width, Math.max(1, maxChars) * 0.6 * fontPx))),
                (int) Math.max(1L, Math.round(lineCount * 1.2 * fontPx))};
    }

    public final void pausePreview() {
        PreviewAudioPolicy controller = this.engine.audioPolicy;
        if (controller != null) {
            controller.pause();
        }
    }

    /**
     * Places a new clip at the playhead, using the stored position divided by 1000, unless the
     * project is empty or the playhead is within 100 ms of the end, in which case it starts at 0.
     * Duration is maxDuration capped at the remaining time, with a floor of 100; e.g. total 10000
     * and playhead 9950 give start 0.
     */
    public final void initClipTiming(Project project, Clip clip, long maxDuration) {
        long totalDuration = project.computeDuration();
        Long position = (Long) this.engine.positionState.get();
        long start = 0L;
        long playheadMs = (position != null ? position.longValue() : 0L) / 1000L;
        if (totalDuration > 0L && playheadMs < totalDuration - 100L) {
            start = playheadMs;
        }

        clip.beginMs = start;
        clip.durationMs = Math.max(100L, totalDuration > 0L ? Math.min(maxDuration, totalDuration - start) : maxDuration);
    }

    /**
     * Clears the running proxy before publishing the result, so observers can start another proxy
     * at once.
     */
    public final void onProxyFinished(TaskOutcome result) {
        this.proxying = false;
        this.proxyJob = null;
        this.proxyProgressHolder.set(null);
        this.proxyResultHolder.set(result);
    }

    /**
     * When no sources are loaded the request is dropped and the listener is never called.
     */
    public final void exportProject(ExportRequest3 request, SelectionListener2 listener) {
        ProjectSources sources = this.engine.sources;
        if (sources == null) {
            return;
        }

        TaskRunnable6 task = new TaskRunnable6(this, request, sources, listener, (byte) 5);
        this.worker.execute(task);
    }

    /**
     * Builds an audio clip whose source length comes from the container duration metadata. Content
     * URIs get lastModified 0 because they have no file to stat.
     */
    public final Clip createAudioClip(ProjectSources sources, String uri) throws EditorException {
        Clip clip = new Clip();
        clip.type = 3;
        clip.srcPath = uri;
        clip.srcSize = sources.sizeOf(uri);
        clip.srcMtime = uri.startsWith("content://") ? 0L : (new File(uri)).lastModified();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long durationMs;
        try {
            if (uri.startsWith("content://")) {
                retriever.setDataSource(this.getApplication(), Uri.parse(uri));
            } else {
                retriever.setDataSource(uri);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                durationMs = Long.parseLong(value);
            } else {
                durationMs = 0L;
            }
            // A missing, zero or negative duration rejects the file; a failure while reading,
            // including an unparsable duration, is reported with code -20.
            if (durationMs <= 0L) {
                throw new EditorException(-25, "the file has no known length");
            }
        } catch (RuntimeException e) {
            throw new EditorException(-20, "cannot read the audio file: " + e.getMessage(), e);
        } finally {
            // The retriever is always released, and a failure to release is ignored.
            try {
                retriever.release();
            } catch (IOException e) {
                // releasing is best effort
            }
        }
        clip.actualDurationMs = durationMs;
        String title = Uri.parse(uri).getLastPathSegment();
        clip.title = title != null ? title : uri;
        return clip;
    }

    /**
     * Only the decoded bitmap's dimensions are used; the bitmap is recycled before returning.
     */
    public final Clip createImageClip(ProjectSources sources, String uri) throws EditorException {
        Context context = this.getApplication();
        Bitmap bitmap = ProjectImages.decode(context.getContentResolver(), uri, 64);
        Clip clip = new Clip();
        clip.type = 2;
        clip.srcPath = uri;
        clip.srcSize = sources.sizeOf(uri);
        clip.width = bitmap.getWidth();
        clip.height = bitmap.getHeight();
        String title = Uri.parse(uri).getLastPathSegment();
        clip.title = title != null ? title : uri;
        bitmap.recycle();
        return clip;
    }

    /**
     * Reads size and dimensions through a Thumbnailer, which the try-with-resources closes on
     * every path. Duration converts from microseconds to milliseconds, and the clip starts out
     * covering its whole source.
     */
    public static Clip probeVideo(ProjectSources sources, String uri) throws EditorException {
        long size = sources.sizeOf(uri);

        try (Thumbnailer thumbnailer = Thumbnailer.open(sources.resolve(uri), size)) {
            long durationUs = thumbnailer.durationUs();
            if (durationUs <= 0L) {
                throw new EditorException(-22, "the video has no known length");
            }

            Clip clip = new Clip();
            clip.type = 1;
            clip.srcPath = uri;
            clip.srcSize = size;
            clip.srcMtime = uri.startsWith("content://") ? 0L : (new File(uri)).lastModified();
            clip.width = thumbnailer.width();
            clip.height = thumbnailer.height();
            clip.durationMs = thumbnailer.durationUs() / 1000L;
            clip.actualDurationMs = clip.durationMs;
            String title = Uri.parse(uri).getLastPathSegment();
            clip.title = title != null ? title : uri;
            return clip;
        }
    }

    /**
     * Deep-copies a clip by writing it into a throwaway 16x16 project and parsing the JSON back;
     * the copy gets a fresh id, and a JSON failure returns null.
     */
    public static Clip cloneClip(Clip clip) {
        try {
            Project scratch = Project.create(16, 16);
            scratch.getFirstTrack().clips.add(clip);
            Clip copy = Project.fromJsonString(scratch.toJsonString()).getFirstTrack().clips.get(0);
            copy.id = Project.newUuid();
            return copy;
        } catch (JSONException e) {
            Logger4.log(e);
            return null;
        }
    }

    /**
     * For every clip in the target's first track, copies the transition of the same-id clip in the
     * source, and clears it when that clip is absent or has none.
     */
    public static void copyTransitions(Project target, Project source) {
        for (Clip originalClip : target.getFirstTrack().clips) {
            Clip copiedClip = source.findAsset(originalClip.id);
            Transition mapped = copiedClip != null ? copiedClip.transition : null;
            Transition copy = null;
            if (mapped != null) {
                copy = new Transition(mapped.durationUs, (String) mapped.type);
                ((LinkedHashMap) copy.params).putAll((LinkedHashMap) mapped.params);
                copy.extras = Project.copyJson((JSONObject) mapped.extras);
            }

            originalClip.transition = copy;
        }
    }

    /**
     * Writes a JPEG cover from a frame at the given position, bounded by 480x480 at quality 85. It
     * is written to a .tmp file and renamed, so a partial write never replaces an existing
     * cover.jpg. Any failure leaves the cover unchanged and is ignored.
     */
    public final void saveCover(ProjectSources sources, String projectId, String videoUri, long sizeBytes, long positionMs) {
        try (Thumbnailer thumbnailer = Thumbnailer.open(sources.resolve(videoUri), sizeBytes)) {
            Bitmap thumbnail = thumbnailer.thumbnail(positionMs, 480, 480);

            File coverFile = new File(this.storage.projectDir(projectId), "cover.jpg");
            File tmpFile = new File(coverFile.getPath() + ".tmp");

            try (OutputStream output = new FileOutputStream(tmpFile)) {
                if (!thumbnail.compress(Bitmap.CompressFormat.JPEG, 85, output)) {
                    throw new IOException("cannot encode the cover");
                }
            }

            if (!tmpFile.renameTo(coverFile) && !tmpFile.delete()) {
                coverFile.toString();
            }

            thumbnail.recycle();
        } catch (EditorException | IOException ex) {
            // a cover that cannot be written is skipped
        }
    }

    /**
     * Adds an image at 30% scale in a new history entry (null key, so no merge) and selects it. A
     * null title falls back to the last URI path segment and then to the whole URI.
     */
    public final void addImageClip(String uri, long sizeBytes, int width, int height, String title) {
        Clip clip = new Clip();
        clip.type = 2;
        clip.srcPath = uri;
        clip.srcSize = sizeBytes;
        clip.width = width;
        clip.height = height;
        String resolvedTitle = title;
        if (title == null) {
            String segment = Uri.parse(uri).getLastPathSegment();
            resolvedTitle = segment != null ? segment : uri;
        }

        clip.title = resolvedTitle;
        clip.transform.scaleY = 0.3;
        clip.transform.scaleX = 0.3;
        this.commitWith(null, new PlaybackResultHandler(this, clip, (byte) 1));
        this.selectedKeyHolder.set(clip.id);
    }

    /**
     * Edits to the same clip share the key "text:" plus the clip id, so rapid typing merges into
     * one undo step.
     */
    public final void commitText(String clipId, ConfigProvider edit) {
        this.commitWith(TextUtil.concat("text:", clipId), new TaskDispatcher(clipId, edit, (byte) 21));
    }

    public static String speedKey(String groupId) {
        return TextUtil.concat("speed:", groupId);
    }

    /**
     * Speed changes are keyed per group, so a run of drags on one group becomes a single undo
     * step.
     */
    public final void setSpeedCurve(SpeedCurve newCurve, String groupId, boolean topology) {
        this.commitEdit(speedKey(groupId), new SpeedEditAction(newCurve, groupId, topology));
    }

    /**
     * The session seeks to the raw value, while the stored position is clamped to zero or more.
     */
    public final void seekPreview(long ms) {
        PreviewController controller = this.engine;
        if (controller.previewSession != null) {
            controller.previewSession.seekTo(ms, PreviewSession.SeekMode.EXACT);
        }
        controller.positionState.set(Math.max(0L, ms));
    }

    /**
     * A proxy is allowed only when none is running, the clip is a video with a path, it is not in
     * the engine's selected set, and it has no valid proxy yet.
     */
    public final boolean canProxy(String clipId) {
        Project current = (Project) this.projectState.get();
        Clip clip = current != null ? current.findAsset(clipId) : null;
        Set selectedItems = (Set) this.engine.activeIdsState.get();
        return !this.proxying && clip != null && clip.type == 1 && clip.srcPath != null
                && (selectedItems == null || !selectedItems.contains(clipId))
                && current.findValidProxy(clip) == null;
    }

    public final void createProxy(String clipId) {
        if (this.canProxy(clipId)) {
            Project project = (Project) this.projectState.get();
            // Works on a clone so later edits to the project's clip do not affect the job; the
            // output gets a random name under the project's proxies folder.
            Clip clip = cloneClip(project.findAsset(clipId));
            final String pendingPath = clip.srcPath;
            final long pendingSize = clip.srcSize;
            String projectId = project.uuid;
            File proxyFile = new File(new File(this.storage.projectDir(projectId), "proxies"), Project.newUuid() + ".mp4");
            this.proxying = true;
            this.proxyCancelled = false;
            // Progress starts at 0 so observers show the job before the worker picks it up.
            this.proxyProgressHolder.set(0.0F);
            final ProxyRequest request = new ProxyRequest(0);
            request.owner = this;
            request.sourcePath = pendingPath;
            request.sourceSize = pendingSize;
            final ProjectSources sources = this.engine.sources;
            this.worker.execute(new ProxyEncodeJob(this, sources, pendingPath, clip, proxyFile, request));
        }
    }

    /**
     * Unlike createProxy, this does not check the proxying flag or the engine selection; it only
     * needs loaded sources and a clip with no valid proxy.
     */
    public final void requestProxy(String clipId, String reason) {
        Project project = (Project) this.projectState.get();
        Clip clip = project != null ? project.findAsset(clipId) : null;
        final ProjectSources sources = this.engine.sources;
        if (clip != null && sources != null && project.findValidProxy(clip) == null) {
            ProxyJob proxyJob = new ProxyJob(this, this.errorReporter, sources, reason, clipId, (byte) 8);
            this.worker.execute(proxyJob);
        }
    }

    /**
     * Sanitizes and saves the project, then builds a new engine, sources and preview session on
     * the calling thread. The swap into the controller is posted to its handler. On failure the
     * new sources and engine are closed and the error is rethrown, so the running engine stays in
     * place.
     */
    public final void openProject(Project project) throws EditorException {
        List<TransitionSpec> specs = EditorEngine.transitions();
        for (JsonPayload track : project.layers) {
            for (Object groupItem : track.pendingItems) { ClipGroup group = (ClipGroup) groupItem;
                if (track.retryCount == 0) {
                    for (Clip clip : group.clips) {
                        Transition transition = clip.transition;
                        if (transition != null) {
                            String name = (String) transition.type;
                            TransitionSpec spec = null;
                            for (TransitionSpec candidate : specs) {
                                if (candidate.name.equals(name)) {
                                    spec = candidate;
                                    break;
                                }
                            }
                            // Transitions whose name the engine does not list are removed; on
                            // tracks other than kind 0 every transition is cleared.
                            if (spec == null) {
                                transition = null;
                            } else {
                                // drop unknown parameters and clamp the rest to the spec's range
                                Iterator iterator = ((LinkedHashMap) transition.params).entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry entry = (Map.Entry) iterator.next();
                                    TransitionSpec.Param param = spec.param((String) entry.getKey());
                                    if (param == null) {
                                        iterator.remove();
                                    } else {
                                        entry.setValue(param.clamp((Double) entry.getValue()));
                                    }
                                }
                            }
                            clip.transition = transition;
                        }
                    }
                    Project.clampTransitions(group);
                } else {
                    for (Clip clip : group.clips) {
                        clip.transition = null;
                    }
                }
            }
        }

        pruneMedia(project);
        try {
            this.storage.saveDraft(project);
        } catch (IOException e) {
            throw new EditorException(-63, "cannot save the draft: " + e.getMessage(), e);
        }
        DispatchTask4 onReady = new DispatchTask4(this, project, (byte) 15);
        PreviewController controller = this.engine;
        Handler handler = controller.handler;
        Context context = controller.application;
        EditorEngine editorEngine = new EditorEngine();
        HashSet unavailable = new HashSet<>();
        ProjectSources sources = null;
        PreviewSession session;
        try {
            try {
                EngineText.prepare(editorEngine, context);
            } catch (IOException e) {
                throw new EditorException(-63, "cannot read the fonts or text presets: " + e.getMessage(), e);
            }
            sources = ProjectSources.open(context.getContentResolver(), Project.create(16, 16).toJsonString());
            // Unreadable sources are collected into unavailable and left out of the preview
            // project, so one missing file does not fail the whole load.
            PreviewController.collectMissingSources(sources, project, unavailable);
            Project previewProject = PreviewController.applyProxyFiles(PreviewController.withoutClips(project, unavailable));
            String json = previewProject.toJsonString();
            String resolvedJson = sources.update(json);
            editorEngine.clearBitmaps();
            ProjectImages.register(editorEngine, json, context.getContentResolver());
            // No session is created when the preview project has nothing visual.
            session = PreviewController.hasClipsWithoutRetries(previewProject)
                    ? editorEngine.createPreview(resolvedJson, true, controller.sessionListener, handler) : null;
        } catch (EditorException | RuntimeException e) {
            if (sources != null) {
                sources.close();
            }
            editorEngine.close();
            throw e;
        }
        handler.post(new BackgroundTask(controller, editorEngine, sources, session, project, unavailable, onReady));
    }

    /**
     * Cancels any queued refresh and saves at once on the worker; done runs immediately when there
     * is no project or the worker is shut down, and otherwise goes to SaveJob.
     */
    public final void saveAndPreviewSync(Runnable done) {
        this.mainHandler.removeCallbacks(this.refreshTask);
        this.refreshPending = false;
        Project project = (Project) this.projectState.get();
        if (project == null) {
            if (done != null) {
                done.run();
            }

            return;
        }

        if (this.worker.isShutdown()) {
            if (done != null) {
                done.run();
            }

            return;
        }

        pruneMedia(project);
        // Passed as false while a proxy is being encoded.
        boolean sync = !this.proxying;
        final String state = project.toJsonString();
        final String projectId = project.uuid;
        final Clip firstClip = project.getFirstTrack().clips.isEmpty() ? null : project.getFirstTrack().clips.get(0);
        final String firstPath = firstClip != null ? firstClip.srcPath : null;
        final long firstSize = firstClip != null ? firstClip.srcSize : -1L;
        final long firstOffsetUs = firstClip != null ? firstClip.cutFromMs * 1000L : 0L;
        // Identifies the first frame by path, size and in point in microseconds, e.g.
        // "/a.mp4|1000|2000000", so the first-frame flag is only set when one of these changes.
        final String previewKey = firstClip != null ? firstPath + "|" + firstSize + "|" + firstOffsetUs : null;
        final boolean firstFrameChanged = previewKey != null && !previewKey.equals(this.lastPreviewKey);
        final ProjectSources sources = this.engine.sources;
        this.worker.execute(new SaveJob(this, state, projectId, sync, firstFrameChanged, sources, firstPath, firstSize, firstOffsetUs, done));
        // Recorded when the job is queued rather than when it finishes, so the next save compares
        // against this key even if this one fails.
        if (firstFrameChanged) {
            this.lastPreviewKey = previewKey;
        }

    }
}
