/*
 * Runs one editor export at a time in a started foreground service: the public export methods call
 * begin, which sets the PREPARING state, enters the foreground and takes a bounded wake lock, then
 * queue a prepare step on the single worker thread. The prepare steps open and check the project,
 * empty the scratch directory and post a start step to the main thread, handing the opened sources
 * over. The engine then reports through jobListener, audioListener or batchListener on the main
 * handler, and on completion the worker publishes the scratch files. Every outcome ends in end(),
 * which closes the sources, discards an unfinished audio destination, leaves the foreground, sets
 * the final state and stops the service. Job fields, flags and state are written on the main
 * thread, except the few marked volatile or atomic, which the worker also writes or reads.
 */
package com.admob.ads.editor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import unnamed.ErrorLog;
import unnamed.Logger3;
import unnamed.PathMessages;

/**
 * Runs one export at a time in a foreground service, holding a partial wake lock: a video, one
 * audio file or a batch of audio files. The project is opened and checked on a worker thread, the
 * engine renders into a scratch file in the cache, and the worker then publishes that file.
 * State goes to the listeners and, at the end, into a result notification.
 */
public final class EditorExportService extends Service {

    /**
     * Called from setState, on the main thread for the job callbacks and finish steps but on the
     * caller's thread when begin or addListener runs.
     */
    public interface Listener {
        void onExportStateChanged(ExportState state);
    }

    /** Binder for local clients, giving them the service. */
    public final class LocalBinder extends Binder {
        public EditorExportService service() {
            return EditorExportService.this;
        }
    }

    /**
     * Sent by the progress notification's cancel action and handled in onStartCommand.
     */
    static final String ACTION_CANCEL = "com.admob.ads.editor.action.CANCEL_EXPORT";
    /**
     * Subdirectory of the cache directory; scratchDirectory empties it on every preparation, so
     * only one export's scratch files exist there at a time.
     */
    static final String SCRATCH_DIR = "editor-export";

    private static final String TAG = "EditorExportService";
    private static final String CHANNEL_ID = "editor_export";

    // Separate ids, so the result does not replace the progress notification.
    static final int NOTIFICATION_PROGRESS = 4544591;
    /**
     * Distinct from NOTIFICATION_PROGRESS, so the result survives leaveForeground removing the
     * progress notification.
     */
    private static final int NOTIFICATION_RESULT = 4544594;

    /**
     * Minimum gap between progress notification refreshes while EXPORTING; state changes in other
     * phases are posted at once.
     */
    private static final long NOTIFICATION_INTERVAL_MS = 500L;
    /**
     * 6 × 60 × 60 × 1000 = 21,600,000 ms; acquire(timeout) lets the lock lapse by itself after six
     * hours.
     */
    private static final long WAKE_LOCK_TIMEOUT_MS = 6 * 60 * 60 * 1000L;
    /**
     * 192,000 bit/s, used by soundtrackBitRate when the spec has no AAC bit rate.
     */
    private static final int AUDIO_BIT_RATE = 192_000;

    /**
     * Static and volatile so a provider set from application setup is seen by every service
     * instance and thread; it stays null until setNotifications is called.
     */
    private static volatile ExportNotifications notifications;

    /**
     * Stays null when construction in onCreate throws EditorException; the error is only logged
     * there.
     */
    private EditorEngine engine;
    private ProjectSources sources;
    /**
     * At most one of job, audioJob and batchJob is set; each listener clears its own field before
     * finishing, and onDestroy and cancel use them to decide whom to cancel.
     */
    private ExportJob job;
    private AudioExportJob audioJob;
    private AudioBatchJob batchJob;
    private AudioExportSpec audioResolved; // the spec resolved against the project
    /**
     * Set in exportAudio and exportAudioBatch before begin; end reads it to discard the
     * destination of an audio export that did not complete.
     */
    private AudioDestination audioDestination;
    private AudioExportPass audioPass; // the pass behind the last progress report
    private List<String> batchTitles; // titles for the batch's files
    // Polled by AudioPublisher.publish on the worker thread, so it has to be visible across
    // threads.
    private final AtomicBoolean saveCancelled = new AtomicBoolean();

    private final IBinder binder = new LocalBinder();
    private final Handler main = new Handler(Looper.getMainLooper());
    // The worker thread runs just below normal priority.
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> new Thread(() -> {
        android.os.Process.setThreadPriority(1);
        runnable.run();
    }, "ffpe-export-io"));
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Replaced only through setState; isRunning() on it guards begin, cancel and onStartCommand.
     */
    private ExportState state = ExportState.IDLE;
    /**
     * Lets a cancel that arrives while the worker is still preparing take effect: the start steps
     * and finishPreparationFailed check it when they run.
     */
    private boolean cancelRequested;
    private boolean foreground;
    /**
     * Once set, late posts from the worker and job callbacks only clean up; end returns false and
     * no state or notification is published.
     */
    private boolean destroyed;
    private PowerManager.WakeLock wakeLock;
    /**
     * Written on the worker by the prepare steps and ended in end() on the main thread, hence
     * volatile; begin resets it to 0.
     */
    private volatile long breadcrumb;
    /**
     * Set on the worker after AudioPublisher.claim, read on the main thread in end(); reset to
     * false before each audio export begins, and a batch leaves it false.
     */
    private volatile boolean audioClaimed;
    /**
     * Set by onTimeLimit so finishCancelled reports a failure instead of a user cancel.
     */
    private boolean timedOut;
    /** The registered channel's name, so the channel is re-created only when the name changes. */
    private String registeredChannelName;

    private ExportNotifications.Kind kind = ExportNotifications.Kind.VIDEO;
    private String title = "";

    /**
     * The engine is created once per service instance and reused by every export; onDestroy closes
     * it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Checks early that a notification provider was registered.
        notifications();
        try {
            engine = new EditorEngine();
        } catch (EditorException e) {
            ErrorLog.error("cannot create the editor engine", e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Three cases: a cancel request, a start while an export runs (re-enter the foreground if it
     * was left), and anything else, which stops the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CANCEL.equals(intent.getAction())) {
            cancel();
            // A cancel that left nothing to do must not leave a foreground entry behind.
            if (!state.isRunning()) {
                stopSelf(startId);
            }
        } else if (state.isRunning()) {
            // Running but no longer in the foreground: go back into it.
            if (!foreground) {
                goForeground();
            }
        } else {
            // Nothing is running: a late cancel or an unknown intent.
            stopSelf(startId);
        }
        // Export state lives only in memory, so a restarted service would have nothing to resume.
        return START_NOT_STICKY;
    }

    /**
     * Called by Android when the foreground service's time limit runs out; the export is then
     * cancelled and reported as failed.
     */
    @Override
    public void onTimeout(int startId, int fgsType) {
        onTimeLimit();
    }

    /**
     * timedOut is set before cancel() so the resulting finishCancelled turns into a failure;
     * leaving the foreground first answers the system's time limit without waiting for the job to
     * stop.
     */
    private void onTimeLimit() {
        timedOut = true;
        leaveForeground();
        cancel();
    }

    /**
     * destroyed is set first so the cancelled jobs' callbacks, which run later, only clean up.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        // A running job reports back when cancelled, and the sources are closed then.
        if (job == null && audioJob == null && batchJob == null) {
            // With no job, any sources handed over by a start step are closed here, since end()
            // will not run.
            closeSources();
        } else {
            if (job != null) {
                job.cancel();
            }
            if (audioJob != null) {
                audioJob.cancel();
            }
            if (batchJob != null) {
                batchJob.cancel();
            }
        }
        // Released here because end() returns before releasing it once destroyed is set.
        releaseWakeLock();
        // shutdown lets queued tasks finish but refuses new ones; end() then runs a discard on a
        // thread of its own.
        worker.shutdown();
        if (engine != null) {
            engine.close();
        }
        super.onDestroy();
    }

    /** Registers to be told about export state. Delivered immediately with the current state. */
    public void addListener(Listener listener) {
        listeners.add(listener);
        listener.onExportStateChanged(state);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public ExportState state() {
        return state;
    }

    /** Starts a video export; the project is opened on the worker thread. */
    public void export(ExportSpec spec) {
        if (begin(ExportNotifications.Kind.VIDEO, spec.title)) {
            worker.execute(() -> prepare(spec));
        }
    }

    /** Starts an export of the project as one audio file. */
    public void exportAudio(AudioExportTask task) {
        // Checked before touching the audio fields, so a rejected call cannot overwrite the
        // destination of the export that is running.
        if (state.isRunning()) {
            Logger3.warn("an export is already running");
            return;
        }
        audioDestination = task.destination;
        audioResolved = null;
        audioClaimed = false;
        if (begin(ExportNotifications.Kind.AUDIO, task.title)) {
            worker.execute(() -> prepareAudio(task));
        }
    }

    /** Exports several regions or stems of the project as separate audio files. */
    public void exportAudioBatch(AudioBatchTask task) {
        if (state.isRunning()) {
            Logger3.warn("an export is already running");
            return;
        }
        audioDestination = task.destination;
        audioResolved = null;
        audioClaimed = false;
        // Indexed together with the scratch files in saveBatch: title i names file i.
        batchTitles = task.titles;
        if (begin(ExportNotifications.Kind.AUDIO, task.name)) {
            worker.execute(() -> prepareBatch(task));
        }
    }

    /** Cancels the export in progress, if any. Completes asynchronously via a listener. */
    public void cancel() {
        if (!state.isRunning() || cancelRequested) {
            return;
        }
        cancelRequested = true;
        if (job != null) {
            job.cancel();
        } else if (audioJob != null) {
            audioJob.cancel();
        } else if (batchJob != null) {
            batchJob.cancel();
        } else if (state.phase == ExportState.Phase.SAVING && kind == ExportNotifications.Kind.AUDIO) {
            // Publishing has no job to cancel; the publish step on the worker thread checks this
            // flag.
            saveCancelled.set(true);
        }
    }

    /** Registers the provider of all notification text and icons. */
    public static void setNotifications(ExportNotifications notifications) {
        // Null is rejected, so the field only becomes non-null.
        EditorExportService.notifications = Objects.requireNonNull(notifications);
    }

    public static ExportNotifications registeredNotifications() {
        return notifications;
    }

    /**
     * Same as the varargs form with no files to pass on.
     */
    public static void removeLeftovers(Context context) {
        removeLeftovers(context, new File[0]);
    }

    /** Empties the scratch directory, then lets AudioPublisher clean up on a background thread. */
    public static void removeLeftovers(Context context, File... files) {
        // listFiles returns null when the directory does not exist, which is treated as empty.
        File[] leftovers = new File(context.getCacheDir(), SCRATCH_DIR).listFiles();
        if (leftovers == null) {
            leftovers = new File[0];
        }
        for (File leftover : leftovers) {
            leftover.delete(); // best effort
        }
        Context app = context.getApplicationContext();
        File[] kept = files.clone();
        new Thread(() -> AudioPublisher.removeLeftovers(app, kept), "editor-leftovers").start();
    }

    // The steps above as static calls, for callers that run them as tasks (DispatchTask4).
    public static void removeAudioLeftovers(Context context, File[] kept) {
        AudioPublisher.removeLeftovers(context, kept);
    }

    public static void exportSpec(EditorExportService service, ExportSpec spec) {
        service.prepare(spec);
    }

    public static void prepareAudioTask(EditorExportService service, AudioExportTask task) {
        service.prepareAudio(task);
    }

    public static void prepareBatchTask(EditorExportService service, AudioBatchTask task) {
        service.prepareBatch(task);
    }

    public static void completeVideo(EditorExportService service, Uri uri, ExportStats stats) {
        service.finishCompleted(uri, stats);
    }

    public static void startExport(EditorExportService service, ExportRequest request, ProjectSources opened) {
        service.start(request, opened);
    }

    public static void startAudioExport(EditorExportService service, ProjectSources opened, AudioExportSpec spec, File scratch) {
        service.startAudio(opened, spec, scratch);
    }

    public static void finishBatch(EditorExportService service, List<Uri> uris, List<File> files, List<AudioExportResult> results) {
        service.finishCompletedBatch(uris, files, results);
    }

    public static void failPrepareIo(EditorExportService service, IOException e) {
        service.finishPreparationFailed(new EditorException(-63, "cannot read the fonts or text presets: " + e.getMessage(), e));
    }

    public static void failPrepareMemory(EditorExportService service, OutOfMemoryError e) {
        service.finishPreparationFailed(new EditorException(-1, "not enough memory to prepare the export", e));
    }

    public static void failPrepareBatch(EditorExportService service, RuntimeException e) {
        service.finishPreparationFailed(new EditorException(-3, "cannot prepare the export: " + e.getMessage(), e));
    }

    public static void failPrepareAudio(EditorExportService service, RuntimeException e) {
        service.finishPreparationFailed(new EditorException(-3, "cannot prepare the export: " + e.getMessage(), e));
    }

    public static void failPrepareRuntime(EditorExportService service, RuntimeException e) {
        service.finishPreparationFailed(new EditorException(-3, "cannot prepare the export: " + e.getMessage(), e));
    }

    // --- Preparation (runs off the main thread) -------------------------------------------------

    private void prepare(ExportSpec spec) {
        ContentResolver resolver = getContentResolver();
        ProjectSources opened = null;
        try {
            ProjectSources s = opened = ProjectSources.open(resolver, spec.projectJson);
            requireContent(s);
            // Audio-only projects fail with code -2; they go through exportAudio instead.
            if (s.isAudioOnly()) {
                throw new EditorException(-2,
                        "audio-only project: use audio export");
            }
            // Bitmaps from an earlier export are cleared before this project's images are
            // registered; EngineText.prepare can throw IOException, mapped to code -63 below.
            engine.clearBitmaps();
            ProjectImages.register(engine, spec.projectJson, resolver);
            EngineText.prepare(engine, this);

            // A positive spec bit rate wins; otherwise ExportRequest picks one from size and frame
            // rate.
            int bitRate = spec.videoBitRate > 0
                    ? spec.videoBitRate
                    : ExportRequest.defaultBitRate(spec.width, spec.height, s.frameRate());
            // Stream copy needs the request for it, no separate soundtrack spec and the engine's
            // own check on the project and size.
            boolean copy = spec.streamCopy
                    && spec.audio == null
                    && EditorEngine.canStreamCopy(s.engineJson(), spec.width, spec.height);
            // For example 1920×1080 at 30 fps, 8,000,000 bit/s and 12.5 s of content render as
            // "1920x1080 @ 30.000 fps, 8000 kbit/s, render, hardware decoding, 12.5 s"; bitRate /
            // 1000 is integer division.
            breadcrumb = Breadcrumbs.begin("export", String.format(Locale.ROOT,
                    "%dx%d @ %.3f fps, %d kbit/s, %s, %s decoding, %.1f s", spec.width,
                    spec.height, s.frameRate(), bitRate / 1000, copy ? "stream copy" : "render",
                    spec.hardwareDecoding ? "hardware" : "software", s.durationUs() / 1_000_000.0));

            // The scratch file goes into the app cache.
            File scratchDir = scratchDirectory();
            // Space is checked on the scratch directory: a stream copy needs about the bytes of
            // the sources it uses, a render the estimate from duration, video bit rate and
            // soundtrack bit rate (192,000 bit/s by default).
            MediaStorePublisher.requireWritable(this);
            MediaStorePublisher.requireSpace(scratchDir, copy
                    ? s.sourceBytesUsed()
                    : MediaStorePublisher.estimateBytes(
                            s.durationUs(), bitRate, soundtrackBitRate(spec.audio)));
            // elapsedRealtime keeps successive scratch names apart, e.g. "export-845123.mp4".
            File scratch = new File(scratchDir,
                    "export-" + SystemClock.elapsedRealtime() + ".mp4");

            ExportRequest request = new ExportRequest.Builder(s.engineJson(), scratch)
                    .setSize(spec.width, spec.height)
                    .setFrameRate(s.frameRate())
                    .setVideoBitRate(bitRate)
                    .setHardwareDecoding(spec.hardwareDecoding)
                    .setStreamCopy(copy)
                    .setAudio(spec.audio)
                    .build();
            // Ownership of the sources passes to the service; they close when the export ends.
            main.post(() -> start(request, s));
            opened = null;
        } catch (EditorException e) {
            // Every failure is posted to the main thread: IOException becomes -63, other runtime
            // errors -3 and OutOfMemoryError -1, each with the cause kept.
            main.post(() -> finishPreparationFailed(e));
        } catch (IOException e) {
            // Unreadable fonts or text presets fail this export.
            main.post(() -> finishPreparationFailed(new EditorException(-63, "cannot read the fonts or text presets: " + e.getMessage(), e)));
        } catch (RuntimeException e) {
            main.post(() -> finishPreparationFailed(new EditorException(-3, "cannot prepare the export: " + e.getMessage(), e)));
        } catch (OutOfMemoryError e) {
            main.post(() -> finishPreparationFailed(new EditorException(-1, "not enough memory to prepare the export", e)));
        } finally {
            if (opened != null) {
                opened.close();
            }
        }
    }

    /**
     * Runs on the worker; the destination is claimed before anything can fail, so end() knows a
     * claim has to be released when it discards.
     */
    private void prepareAudio(AudioExportTask task) {
        // end() passes this flag on when it discards the destination.
        AudioPublisher.claim(this, task.destination);
        audioClaimed = true;
        ProjectSources opened = null;
        try {
            ProjectSources s = opened = ProjectSources.open(getContentResolver(), task.projectJson);
            requireContent(s);
            // The task's spec is resolved against the project; the resolved spec decides the
            // format, extension and size estimate, and is kept for publishing.
            AudioExportSpec spec =
                    EditorEngine.resolveAudioSpec(s.engineJson(), task.spec);
            AudioExportSpec.Format format = spec.format();
            String extension = extension(format);
            breadcrumb = Breadcrumbs.begin("audio export",
                    String.format(Locale.ROOT, "%.1f s to %s, %s",
                            s.durationUs() / 1_000_000.0,
                            task.destination.kind
                                    == AudioDestination.Kind.COLLECTION
                                    ? task.destination.collection
                                    : task.destination.kind,
                            breadcrumbSpec(spec)));
            File scratchDir = scratchDirectory();
            // Only COLLECTION and LIBRARY destinations need the MediaStore check; a LIBRARY
            // destination also needs its directory checked.
            if (task.destination.kind == AudioDestination.Kind.COLLECTION
                    || task.destination.kind == AudioDestination.Kind.LIBRARY) {
                MediaStorePublisher.requireWritable(this);
            }
            if (task.destination.kind == AudioDestination.Kind.LIBRARY) {
                requireLibraryWritable(task.destination);
            }
            AudioPublisher.requireSpace(this, scratchDir, task.destination,
                    AudioPublisher.estimate(spec).bytes);
            // The extension comes from the resolved format, e.g. FLAC gives "export-845123.flac".
            File scratch = new File(scratchDir,
                    "export-" + SystemClock.elapsedRealtime() + extension);
            main.post(() -> startAudio(s, spec, scratch));
            opened = null;
        } catch (EditorException e) {
            main.post(() -> finishPreparationFailed(e));
        } catch (RuntimeException e) {
            main.post(() -> finishPreparationFailed(new EditorException(
                    -3, "cannot prepare the export: " + e.getMessage(),
                    e)));
        } finally {
            if (opened != null) {
                opened.close();
            }
        }
    }

    /**
     * Runs on the worker like prepareAudio, but claims no destination and always checks MediaStore
     * access.
     */
    private void prepareBatch(AudioBatchTask task) {
        ProjectSources opened = null;
        try {
            ProjectSources s = opened = ProjectSources.open(getContentResolver(), task.projectJson);
            requireContent(s);
            AudioExportSpec spec =
                    EditorEngine.resolveAudioSpec(s.engineJson(), task.spec);
            AudioExportSpec.Format format = spec.format();
            breadcrumb = Breadcrumbs.begin("audio batch",
                    String.format(Locale.ROOT, "%d %s of %.1f s to %s, %s", task.ids.size(),
                            task.stems ? "stems" : "regions", s.durationUs() / 1_000_000.0,
                            task.destination.kind
                                    == AudioDestination.Kind.COLLECTION
                                    ? task.destination.collection
                                    : task.destination.kind,
                            breadcrumbSpec(spec)));
            File dir = scratchDirectory();
            MediaStorePublisher.requireWritable(this);
            if (task.destination.kind == AudioDestination.Kind.LIBRARY) {
                requireLibraryWritable(task.destination);
            }
            AudioPublisher.requireSpace(this, dir, task.destination,
                    AudioPublisher.batchEstimate(spec, task.projectJson, task.ids, task.stems).bytes);
            List<File> scratch = new ArrayList<>();
            long now = SystemClock.elapsedRealtime();
            // One scratch file per id, numbered in id order, e.g. ids [a, b] at 5000 ms give
            // export-5000-0.mp3 and export-5000-1.mp3.
            for (int i = 0; i < task.ids.size(); i++) {
                String extension = extension(format);
                scratch.add(new File(dir, "export-" + now + "-" + i + extension));
            }
            main.post(() -> startBatch(s, spec, scratch, task));
            opened = null;
        } catch (EditorException e) {
            main.post(() -> finishPreparationFailed(e));
        } catch (RuntimeException e) {
            main.post(() -> finishPreparationFailed(new EditorException(
                    -3, "cannot prepare the export: " + e.getMessage(),
                    e)));
        } finally {
            if (opened != null) {
                opened.close();
            }
        }
    }

    /**
     * A project whose duration is zero or negative fails with code -9 before any file work.
     */
    private static void requireContent(ProjectSources sources) throws EditorException {
        if (sources.durationUs() <= 0L) {
            throw new EditorException(-9, "the project has nothing to export");
        }
    }

    /**
     * From Android R on, only AudioPublisher.relativePath is run on the directory and its result
     * is dropped, so any exception it throws fails the preparation. Before R the storage
     * permission is required and the directory is created if missing, both failing with -63.
     */
    private void requireLibraryWritable(AudioDestination destination) throws EditorException {
        File directory = Objects.requireNonNull(destination.directory);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AudioPublisher.relativePath(directory);
            return;
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            throw new EditorException(-63, "storage permission is needed to save the export");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new EditorException(-63, PathMessages.describe(directory, "cannot create "));
        }
    }

    /** Creates the scratch directory if needed and empties it. */
    private File scratchDirectory() throws EditorException {
        File dir = new File(getCacheDir(), SCRATCH_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new EditorException(-63, PathMessages.describe(dir, "cannot create "));
        }
        File[] leftovers = dir.listFiles();
        if (leftovers == null) {
            leftovers = new File[0];
        }
        for (File leftover : leftovers) {
            leftover.delete(); // best effort
        }
        return dir;
    }

    /**
     * Runs on the main thread. sources is assigned first so every branch below, including
     * finishCancelled through end(), closes them.
     */
    private void start(ExportRequest request, ProjectSources opened) {
        sources = opened;
        if (destroyed) {
            closeSources();
            return;
        }
        if (cancelRequested) {
            finishCancelled();
            return;
        }
        try {
            // The job reports to jobListener through the main handler, so its callbacks run on
            // this thread.
            job = engine.export(request, jobListener, main);
            setState(ExportState.exporting(kind, 0f));
        } catch (EditorException e) {
            finishFailed(e);
        }
    }

    private void startAudio(ProjectSources opened, AudioExportSpec spec, File scratch) {
        sources = opened;
        if (destroyed) {
            closeSources();
            return;
        }
        if (cancelRequested) {
            finishCancelled();
            return;
        }
        try {
            audioResolved = spec;
            // Cleared so progress of this run never shows a pass from the previous one.
            audioPass = null;
            audioJob = engine.exportAudio(
                    opened.engineJson(), spec, scratch, audioListener, main);
            setState(ExportState.exportingAudio(0f, null));
        } catch (EditorException e) {
            finishFailed(e);
        }
    }

    private void startBatch(ProjectSources opened, AudioExportSpec spec,
            List<File> scratch, AudioBatchTask task) {
        sources = opened;
        if (destroyed) {
            closeSources();
            return;
        }
        if (cancelRequested) {
            finishCancelled();
            return;
        }
        try {
            audioResolved = spec;
            // task.stems picks per-stem files, otherwise one file per region; both report to
            // batchListener on the main handler.
            batchJob = task.stems
                    ? engine.exportStems(opened.engineJson(), spec, task.ids, scratch,
                            task.album, batchListener, main)
                    : engine.exportRegions(opened.engineJson(), spec, task.ids, scratch,
                            task.album, batchListener, main);
            setState(ExportState.exportingAudio(0f, null));
        } catch (EditorException e) {
            finishFailed(e);
        }
    }

    /**
     * Runs on the worker. Publishes scratch file i with title i and the duration of result i, so
     * titles and results must hold at least as many entries as scratch; saveCancelled lets a
     * cancel stop the publishing.
     */
    private void saveBatch(List<File> scratch, List<AudioExportResult> results,
            AudioDestination destination, List<String> titles, AudioExportSpec spec) {
        List<AudioPublisher.Published> done = new ArrayList<>();
        try {
            for (int i = 0; i < scratch.size(); i++) {
                File file = scratch.get(i);
                String name = file.getName();
                done.add(AudioPublisher.publish(this, file, destination, titles.get(i),
                        name.substring(name.lastIndexOf('.')), mimeType(file), spec,
                        results.get(i).durationUs, saveCancelled));
            }
            List<Uri> uris = new ArrayList<>();
            List<File> files = new ArrayList<>();
            for (AudioPublisher.Published d : done) {
                uris.add(d.uri);
                files.add(d.file);
            }
            main.post(() -> finishCompletedBatch(uris, files, results));
        } catch (EditorException | RuntimeException e) {
            // Withdraw what was already published and drop the scratch files.
            for (AudioPublisher.Published d : done) {
                AudioPublisher.unpublish(this, d);
            }
            for (File file : scratch) {
                if (file.exists() && !file.delete()) {
                    file.deleteOnExit();
                }
            }
            // Runtime errors are wrapped as write failures; code -5 from publishing means the save
            // was cancelled and ends as a cancellation.
            EditorException failure = e instanceof EditorException
                    ? (EditorException) e
                    : EditorException.ofWrite("cannot save the export", e);
            main.post(() -> {
                // -5: the save was cancelled.
                if (failure.getCode() == -5) {
                    finishCancelled();
                } else {
                    finishFailed(failure);
                }
            });
        }
    }

    /**
     * Idempotent: the field is cleared, so later calls do nothing.
     */
    private void closeSources() {
        if (sources != null) {
            sources.close();
            sources = null;
        }
    }

    // --- Completion -----------------------------------------------------------------------------

    private final ExportListener jobListener = new ExportListener() {
        @Override
        public void onProgress(float progress) {
            setState(ExportState.exporting(kind, progress));
        }

        @Override
        public void onCompleted(File scratch, ExportStats stats) {
            // Cleared before anything else so cancel and onDestroy no longer target a finished
            // job.
            job = null;
            closeSources();
            // After onDestroy nothing is published; the scratch file is deleted, or on exit if
            // that fails.
            if (destroyed) {
                if (!scratch.delete()) {
                    scratch.deleteOnExit();
                }
                return;
            }
            setState(ExportState.saving(kind));
            // The title becomes the file stem, with "video" passed as the fallback, plus ".mp4".
            String name = fileName(title, "video") + ".mp4";
            worker.execute(() -> save(scratch, name, stats));
        }

        @Override
        public void onFailed(EditorException error) {
            job = null;
            finishFailed(error);
        }

        @Override
        public void onCancelled() {
            job = null;
            finishCancelled();
        }
    };

    /**
     * Receives the single audio job's callbacks on the main handler given to engine.exportAudio.
     */
    private final AudioExportListener audioListener = new AudioExportListener() {
        @Override
        public void onProgress(float progress) {
            // The pass recorded by onPassStarted goes with each progress report.
            setState(ExportState.exportingAudio(progress, audioPass));
        }

        @Override
        public void onPassStarted(AudioExportPass pass) {
            audioPass = pass;
        }

        @Override
        public void onCompleted(File scratch, AudioExportResult result) {
            audioJob = null;
            closeSources();
            // A completed job without a file fails with code -4.
            if (scratch == null) {
                finishFailed(new EditorException(-4, "the audio export wrote no file"));
                return;
            }
            if (destroyed) {
                if (!scratch.delete()) {
                    scratch.deleteOnExit();
                }
                return;
            }
            setState(ExportState.saving(kind));
            String name = scratch.getName();
            // The extension is taken back from the scratch name, e.g. "export-845123.flac" gives
            // ".flac", the one chosen in prepareAudio.
            String extension = name.substring(name.lastIndexOf('.'));
            AudioDestination destination = Objects.requireNonNull(audioDestination);
            AudioExportSpec spec = Objects.requireNonNull(audioResolved);
            // Values are read on the main thread and captured, so the worker never reads these
            // fields.
            String base = title;
            worker.execute(() -> saveAudio(scratch, destination, base, extension, spec, result));
        }

        @Override
        public void onFailed(EditorException error) {
            audioJob = null;
            finishFailed(error);
        }

        @Override
        public void onCancelled() {
            audioJob = null;
            finishCancelled();
        }
    };

    /**
     * Receives the batch job's callbacks on the main handler; the file index of a progress report
     * is not used, only the overall progress.
     */
    private final AudioBatchListener batchListener = new AudioBatchListener() {
        @Override
        public void onProgress(float progress, int index) {
            setState(ExportState.exportingAudio(progress, null));
        }
        @Override
        public void onCompleted(List<File> scratch, List<AudioExportResult> results) {
            batchJob = null;
            closeSources();
            if (destroyed) {
                for (File file : scratch) {
                    if (!file.delete()) {
                        file.deleteOnExit();
                    }
                }
                return;
            }
            setState(ExportState.saving(kind));
            AudioDestination destination = Objects.requireNonNull(audioDestination);
            AudioExportSpec spec = Objects.requireNonNull(audioResolved);
            // The titles set by exportAudioBatch are required here and must line up with the
            // scratch files.
            List<String> titles = Objects.requireNonNull(batchTitles);
            worker.execute(() -> saveBatch(scratch, results, destination, titles, spec));
        }
        @Override
        public void onFailed(EditorException error) {
            batchJob = null;
            finishFailed(error);
        }
        @Override
        public void onCancelled() {
            batchJob = null;
            finishCancelled();
        }
    };

    // --- Publish + MediaStore update -------------------------------------------

    private void save(File scratch, String name, ExportStats stats) {
        try {
            Uri uri = MediaStorePublisher.publish(this, scratch, appName(), name);
            main.post(() -> finishCompleted(uri, stats));
        } catch (EditorException | RuntimeException e) {
            if (!scratch.delete()) {
                scratch.deleteOnExit();
            }
            EditorException error = e instanceof EditorException
                    ? (EditorException) e
                    : EditorException.ofWrite("cannot save the export", e);
            main.post(() -> finishFailed(error));
        }
    }

    /**
     * Runs on the worker; saveCancelled is passed so a cancel during SAVING can stop the publish,
     * which reports it as code -5 and ends as a cancellation.
     */
    private void saveAudio(File scratch, AudioDestination destination, String base, String extension,
            AudioExportSpec spec, AudioExportResult result) {
        try {
            String mime = mimeType(scratch);
            AudioPublisher.Published published = AudioPublisher.publish(this, scratch, destination, base,
                    extension, mime, spec, result.durationUs, saveCancelled);
            main.post(() -> finishCompletedAudio(published, mime, result));
        } catch (EditorException e) {
            main.post(() -> {
                // -5: the save was cancelled.
                if (e.getCode() == -5) {
                    finishCancelled();
                } else {
                    finishFailed(e);
                }
            });
        } catch (RuntimeException e) {
            EditorException error = EditorException.ofWrite("cannot save the export", e);
            main.post(() -> finishFailed(error));
        }
    }

    // --- Completion -----------------------------------------------------------------------------

    /** Returns false when the service is being destroyed, so the caller has nothing left to do. */
    private boolean end(ExportState finalState) {
        closeSources();
        Breadcrumbs.end(breadcrumb);
        AudioDestination destination = audioDestination;
        // Only an audio export that failed or was cancelled has its destination discarded; a
        // completed one keeps it.
        if (finalState.kind == ExportNotifications.Kind.AUDIO
                && finalState.phase != ExportState.Phase.COMPLETED
                && destination != null) {
            // Captured now because the next audio export resets audioClaimed.
            boolean claimed = audioClaimed;
            Runnable discard = () -> AudioPublisher.discard(this, destination, claimed);
            // Queued on the worker behind any save still using the destination; a thread of its
            // own once the worker has shut down.
            if (worker.isShutdown()) {
                new Thread(discard, "editor-discard").start();
            } else {
                worker.execute(discard);
            }
        }
        if (destroyed) {
            return false;
        }
        // The foreground is left before the final state is set, so setState does not post the
        // final state as a progress notification.
        releaseWakeLock();
        leaveForeground();
        setState(finalState);
        stopSelf();
        return true;
    }

    /**
     * The result's tap opens the file only for a content uri this app may read; otherwise it falls
     * back to the app's launch intent.
     */
    private void finishCompletedAudio(AudioPublisher.Published published, String mime,
            AudioExportResult result) {
        if (!end(ExportState.completedAudio(published.uri, published.file, result))) {
            return;
        }
        Intent open = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(published.uri, mime)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Offer to open the file only when this app may read the uri.
        boolean granted = "content".equals(published.uri.getScheme())
                && checkCallingOrSelfUriPermission(published.uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED;
        notifyResult(text(ExportNotifications.Text.SAVED), title, granted ? open : null);
    }

    private void finishCompletedBatch(List<Uri> uris, List<File> files,
            List<AudioExportResult> results) {
        // The batch's uris and files are published in state for listeners; the notification opens
        // the app.
        if (!end(ExportState.completedAudioBatch(uris, files, results))) {
            return;
        }
        // Several files: there is no single one to open.
        notifyResult(text(ExportNotifications.Text.SAVED), title, null);
    }

    /**
     * Only a content uri gets the open action; any other scheme falls back to the app intent.
     */
    private void finishCompleted(Uri uri, ExportStats stats) {
        if (!end(ExportState.completed(uri, stats))) {
            return;
        }
        Intent open = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "video/mp4")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        notifyResult(text(ExportNotifications.Text.SAVED), title, "content".equals(uri.getScheme()) ? open : null);
    }

    /**
     * The failure notification is posted only when end() ran to completion, i.e. the service was
     * not destroyed.
     */
    private void finishFailed(EditorException error) {
        if (end(ExportState.failed(kind, error))) {
            notifyResult(text(ExportNotifications.Text.FAILED), title, null);
        }
    }

    /** Failures while the worker prepares the export. */
    private void finishPreparationFailed(EditorException error) {
        if (destroyed) {
            return;
        }
        if (cancelRequested) {
            // The user asked for this, so it is a cancellation wherever it happened.
            finishCancelled();
        } else {
            finishFailed(error);
        }
    }

    // --- Foreground / state plumbing ------------------------------------------------------------

    private void finishCancelled() {
        if (timedOut) {
            // Cancelled by the system, not the user, so say why.
            finishFailed(new EditorException(-5,
                    "Android's time limit for long-running work was reached"));
            return;
        }
        end(ExportState.cancelled(kind));
    }

    /**
     * Per-run flags are reset and the state set to PREPARING before goForeground, because the
     * progress notification is built from state, kind and title. startService keeps the service
     * running after clients unbind. If Android refuses either call, the run fails through
     * finishFailed and no wake lock is taken.
     */
    private boolean begin(ExportNotifications.Kind kind, String title) {
        if (state.isRunning()) {
            Logger3.warn("an export is already running");
            return false;
        }
        cancelRequested = false;
        timedOut = false;
        saveCancelled.set(false);
        breadcrumb = 0;
        this.kind = kind;
        this.title = title;
        setState(ExportState.preparing(kind));
        // Goes foreground, then starts itself so the service does not depend on bound clients.
        // Android may refuse either call; the export then fails instead.
        try {
            goForeground();
            startService(new Intent(this, EditorExportService.class));
        } catch (IllegalStateException | SecurityException e) {
            if (foreground) {
                leaveForeground();
            }
            finishFailed(new EditorException(-4,
                    "Android did not allow the export to run in the foreground: "
                            + e.getMessage(), e));
            return false;
        }
        acquireWakeLock();
        return true;
    }

    /**
     * API 34 and later, and API 29 and later, go through ForegroundCompat with the data sync type;
     * older versions use plain startForeground. foreground is set only after the call returns, so
     * a throw leaves it false for begin's cleanup.
     */
    private void goForeground() {
        Notification notification = progressNotification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(NOTIFICATION_PROGRESS, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_PROGRESS, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(NOTIFICATION_PROGRESS, notification);
        }
        foreground = true;
    }

    /**
     * STOP_FOREGROUND_REMOVE also removes the progress notification.
     */
    private void leaveForeground() {
        stopForeground(STOP_FOREGROUND_REMOVE);
        foreground = false;
    }

    /**
     * Listeners are told first, then the progress notification is refreshed only while running in
     * the foreground. For example, progress reports at 0, 200, 450 and 600 ms while EXPORTING post
     * notifications at 0 and 600 ms only.
     */
    private void setState(ExportState next) {
        state = next;
        for (Listener listener : listeners) {
            listener.onExportStateChanged(state);
        }
        if (state.isRunning() && foreground) {
            // Only the progress updates while exporting are rate-limited.
            long now = SystemClock.elapsedRealtime();
            if (state.phase != ExportState.Phase.EXPORTING
                    || now - lastNotificationMs >= NOTIFICATION_INTERVAL_MS) {
                lastNotificationMs = now;
                notificationManager().notify(NOTIFICATION_PROGRESS, progressNotification());
            }
        }
    }

    /**
     * Starts at 0, so the first progress report of the service is always posted.
     */
    private long lastNotificationMs;

    /**
     * Not reference-counted, so one release undoes any number of acquires; each acquire restarts
     * the six-hour timeout.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager power = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ffpe:export");
            wakeLock.setReferenceCounted(false);
        }
        // Bounded: a wake-lock whose release is lost would otherwise hold the CPU for good.
        wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
    }

    /**
     * The isHeld check skips a lock that the timeout already released.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    // --- Notifications --------------------------------------------------------------------------

    private Notification progressNotification() {
        Intent cancel = new Intent(this, EditorExportService.class).setAction(ACTION_CANCEL);
        PendingIntent cancelIntent = PendingIntent.getService(this, 0, cancel,
                PendingIntent.FLAG_IMMUTABLE);
        boolean determinate = state.phase == ExportState.Phase.EXPORTING;
        CharSequence text = state.phase == ExportState.Phase.SAVING
                ? text(ExportNotifications.Text.SAVING)
                : text(ExportNotifications.Text.RUNNING);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel());
        builder.setSmallIcon(notifications().smallIcon(kind));
        builder.setContentTitle(text);
        builder.setContentText(title);
        builder.setContentIntent(appIntent());
        builder.setOngoing(true);
        // Redelivering the same notification must not alert again.
        builder.setOnlyAlertOnce(true);
        builder.setSilent(true);
        builder.setCategory(Notification.CATEGORY_PROGRESS);
        builder.setLocalOnly(true);
        builder.setProgress(100, determinate ? Math.round(state.progress * 100) : 0, !determinate);
        // Saving a video cannot be cancelled; saving audio can.
        if (state.phase != ExportState.Phase.SAVING
                || kind == ExportNotifications.Kind.AUDIO) {
            builder.addAction(new NotificationCompat.Action(0, text(ExportNotifications.Text.CANCEL), cancelIntent));
        }
        return builder.build();
    }

    /** Posts the outcome as a notification of its own. */
    private void notifyResult(CharSequence heading, String body, Intent open) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel());
        builder.setSmallIcon(notifications().smallIcon(kind));
        builder.setContentTitle(heading);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        builder.setContentIntent(open != null
                ? PendingIntent.getActivity(this, 1, open, PendingIntent.FLAG_IMMUTABLE)
                : appIntent());
        notificationManager().notify(NOTIFICATION_RESULT, builder.build());
    }

    /** Opens the app's launch activity, or null when it has none. */
    private PendingIntent appIntent() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        return intent != null
                ? PendingIntent.getActivity(this, 2, intent, PendingIntent.FLAG_IMMUTABLE)
                : null;
    }

    /**
     * From Android O on, the channel is created with low importance and no badge, and re-created
     * under the same id whenever the provider's name changes; older versions only need the id.
     */
    private String channel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = notifications().channelName(this).toString();
            if (!name.equals(registeredChannelName)) {
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(false);
                notificationManager().createNotificationChannel(channel);
                registeredChannelName = name;
            }
        }
        return CHANNEL_ID;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /** The provider registered with {@link #setNotifications}. */
    private static ExportNotifications notifications() {
        ExportNotifications provider = notifications;
        if (provider == null) {
            Logger3.warn("EditorExportService.setNotifications() was not called (call it from Application#onCreate)");
        }
        return provider;
    }

    /**
     * All notification text comes from the provider for the current export kind.
     */
    private CharSequence text(ExportNotifications.Text which) {
        return notifications().text(this, kind, which);
    }

    /**
     * The app's label, passed to MediaStorePublisher when publishing a video.
     */
    private String appName() {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    // --- Helpers --------------------------------------------------------------------------------

    /** The spec for a breadcrumb, without tags and cover art. */
    public static String breadcrumbSpec(AudioExportSpec spec) {
        Object parsed = SpecJson.parse(spec.toJson());
        if (!(parsed instanceof SpecJson.Obj)) {
            return spec.toJson();
        }
        SpecJson.Obj obj = (SpecJson.Obj) parsed;
        obj.put("tags", null);
        obj.put("coverArt", null);
        return SpecJson.write(parsed);
    }

    /**
     * Any format not listed, WAV included, maps to ".wav"; mimeType(File) maps these extensions
     * back.
     */
    public static String extension(AudioExportSpec.Format format) {
        switch (format) {
            case MP3:
                return ".mp3";
            case M4A:
                return ".m4a";
            case ADTS:
                return ".aac";
            case FLAC:
                return ".flac";
            default:
                return ".wav";
        }
    }

    /**
     * Delegates to FileNames.stem with the given fallback.
     */
    public static String fileName(String title, String fallback) {
        return FileNames.stem(title, fallback);
    }

    /** The MIME type for a file, from its extension. */
    public static String mimeType(File file) {
        String name = file.getName();
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "aac":
                return "audio/aac";
            case "m4a":
                return "audio/mp4";
            case "mp3":
                return "audio/mpeg";
            case "flac":
                return "audio/flac";
            default:
                return "audio/wav";
        }
    }

    /**
     * Goes through a file name so the format-to-type mapping stays in one place, e.g. FLAC →
     * "audio.flac" → "audio/flac".
     */
    public static String mimeType(AudioExportSpec.Format format) {
        return mimeType(new File("audio" + extension(format)));
    }

    /** The soundtrack's bit rate in bit/s: the spec's AAC bit rate, else the default. */
    public static int soundtrackBitRate(AudioExportSpec spec) {
        Integer kbps = spec != null ? spec.aacBitrateKbps() : null;
        if (kbps != null) {
            return kbps * 1000;
        }
        return AUDIO_BIT_RATE;
    }

}
