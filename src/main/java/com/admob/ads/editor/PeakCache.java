/*
 * Caches waveform peak pyramids as files in one folder, one file per span string, and coordinates
 * building them. A main-thread request first tries to open an existing file, then joins a build
 * already recorded in the building map, and otherwise creates a PeakBuild, records it as Pending
 * and queues it on the single worker thread. The worker writes the file, reopens it, trims the
 * folder to the byte budget and posts the result back, so completeRequest can notify every
 * listener. The building map is touched only on the main thread, which is why request,
 * removeListener, cancel and completeRequest must run there and why await reaches them through
 * posts. When the last listener leaves, the build is cancelled.
 */
package com.admob.ads.editor;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.Log2;

/** The waveform peak pyramids of the sources, keyed by content fingerprint, one
 * {@code <span>.ffpk} file per source, built on a single background thread.
 *
 * <h2>Threading</h2>
 * Builds run on the one background thread; {@link Listener Listener}
 * callbacks run on the main thread. A request for a span that is already being built
 * joins that build instead of starting a second one.
 *
 * <h2>Failures are not cached</h2>
 * {@link Listener#onFailed onFailed} leaves no mark: the next request for the same
 * span tries to build it again. */
public final class PeakCache {

    /** The disk budget of the cached pyramids (256 MB). */
    public static final long BUDGET_BYTES = 256L << 20;

    /** Waits for a span's peaks ({@link #request}, {@link #await}). */
    public interface Listener {
        /** On the main thread, or at once on the caller's when the peaks are cached. */ void onReady(String span, PeakPyramid pyramid);
        /** On the main thread, or at once on the caller's when no build could start. */ void onFailed(String span, EditorException reason);
        /** The build's progress, on the main thread. */
        default void onProgress(String span, double fraction) {}
    }

    /**
     * Passed to each build as its thread count: half the processors, clamped to 1..4. With 8
     * processors this gives 4, with 2 it gives 1, and with 1 the division yields 0, which max
     * lifts to 1.
     */
    private static final int THREADS =
            Math.max(1, Math.min(4, Runtime.getRuntime().availableProcessors() / 2));

    private final File folder;
    private final ContentResolver resolver;
    /**
     * Carries progress and results back to the main thread, where the building map is read and
     * written.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so queued builds run one at a time in the order they were requested.
     */
    private final ExecutorService worker =
            Executors.newSingleThreadExecutor(PeakCache::newWorkerThread);
    /**
     * Maps a span to its running build and waiting listeners. Entries are added in request and
     * removed in completeRequest, both on the main thread; that single thread is what lets this be
     * a plain HashMap.
     */
    private final Map<String, Pending> building = new HashMap<>();

    /**
     * Called only by of, which passes the application context, so the cached instance keeps no
     * shorter-lived context.
     */
    private PeakCache(Context context) {
        this(new File(context.getCacheDir(), "peaks"), context.getContentResolver());
    }

    /** A cache in {@code folder}, reading its sources through {@code resolver}. */
    public PeakCache(File folder, ContentResolver resolver) {
        this.folder = folder;
        this.resolver = resolver;
    }

    /** The app's cache in the {@code peaks} folder of its cache directory, made on
     * first use. */
    public static synchronized PeakCache of(Context context) {
        // The method is synchronized, so two first calls from different threads still create only
        // one instance.
        PeakCache cache = instance;
        if (cache == null) {
            cache = new PeakCache(context.getApplicationContext());
            instance = cache;
        }
        return cache;
    }

    /** Hands {@code listener} the peaks of {@code span}: at once when they are cached,
     * else once the worker has built them from {@code source}. A build already running
     * for the span is joined. Call it on the main thread. */
    public void request(String source, String span, Listener listener) {
        // A cached file answers at once, on the caller's thread, without touching the building
        // map.
        PeakPyramid ready = get(span);
        if (ready != null) {
            listener.onReady(span, ready);
            return;
        }
        // A second request for a span already in flight only adds its listener, which then
        // receives the same progress and result.
        Pending pending = building.get(span);
        if (pending != null) {
            pending.listeners.add(listener);
            return;
        }
        // An empty span gives no file of its own to name, so it fails at once and nothing is
        // queued.
        if (span.isEmpty()) {
            listener.onFailed(span, new EditorException(-2,
                    "a source without a fingerprint has nowhere to keep its peaks"));
            return;
        }
        PeakBuild build;
        try {
            // A PeakBuild that cannot be made fails the listener directly. Nothing is recorded, so
            // a later request tries again.
            build = new PeakBuild();
        } catch (EditorException failed) {
            listener.onFailed(span, failed);
            return;
        }
        Pending fresh = new Pending(build, source);
        fresh.listeners.add(listener);
        // Recorded before the task is queued, so requests that arrive while it waits or runs join
        // it.
        building.put(span, fresh);
        worker.execute(() -> {
            PeakPyramid built = null;
            EditorException failure = null;
            try {
                // The folder is created on the worker, on any build that finds it missing.
                if (!folder.isDirectory() && !folder.mkdirs())
                    throw new EditorException(-63,
                            "cannot create " + folder);
                // Writes the pyramid to the span's file. Each progress fraction is posted to the
                // main thread and delivered to whoever is listening then, including listeners that
                // joined mid-build.
                build.run(resolver, source, fileOf(span), THREADS, fraction ->
                        main.post(() -> {
                            for (Listener each : fresh.listeners) each.onProgress(span, fraction);
                        }));
                // Reopened from disk, so a fresh build is validated exactly as a cached file is.
                built = PeakPyramid.open(fileOf(span));
                // Trimmed on the worker, keeping the pyramid just built.
                trim(folder, BUDGET_BYTES, fileOf(span));
            } catch (EditorException notBuilt) {
                failure = notBuilt;
            } catch (IOException notReadback) {
                failure = new EditorException(-63,
                        "cannot read the peaks built: " + notReadback.getMessage(), notReadback);
            } catch (RuntimeException crashed) {
                failure = new EditorException(-63,
                        "cannot build the peaks: " + crashed, crashed);
            } finally {
                // Closed whether the build succeeded, failed or threw anything else.
                build.close();
            }
            // Copied into effectively final locals so the posted lambda can capture them.
            PeakPyramid result = built;
            EditorException why = failure;
            // The Pending entry is removed and its listeners served on the main thread, the only
            // thread that touches the building map.
            main.post(() -> completeRequest(span, result, fresh, why));
        });
    }

    /** Settles the listeners of a finished build, on the main thread. */
    private void completeRequest(String span, PeakPyramid result, Pending pending,
                                 EditorException why) {
        // Removed first, so a re-request made below starts a fresh entry instead of joining the
        // finished one.
        building.remove(span);
        if (result == null && pending.abandoned && !pending.listeners.isEmpty()) {
            // The build was cancelled when its last listener left, and new listeners
            // joined before it stopped: build again for them instead of failing them
            // with a cancel that was not theirs.
            for (Listener each : new ArrayList<>(pending.listeners))
                request(pending.srcPath, span, each);
            return;
        }
        // Otherwise every listener, including those that joined late, receives the same pyramid or
        // the same failure.
        for (Listener each : pending.listeners) {
            if (result != null) each.onReady(span, result);
            else each.onFailed(span, why);
        }
    }

    /** The pyramid of {@code span}, waited for on the calling thread: a running build
     * for the span is joined, else one is started through {@link #request}.
     *
     * <p>Call it off the main thread; there it only reports the misuse and returns
     * null. {@code cancel} is polled every 100 ms.</p> */
    public PeakPyramid await(String source, String span, Cancellation cancel)
            throws EditorException {
        // Blocking here would stall the looper that must run request and completeRequest, so the
        // latch would never be released.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log2.report("PeakCache.await blocks: call it off the main thread");
            return null;
        }
        // A cached file is returned directly, without posting to the main thread.
        PeakPyramid done = get(span);
        if (done != null) return done;
        // Released once by whichever of onReady or onFailed runs; the two references carry the
        // outcome across threads.
        CountDownLatch settled = new CountDownLatch(1);
        AtomicReference<PeakPyramid> built = new AtomicReference<>();
        AtomicReference<EditorException> failed = new AtomicReference<>();
        Listener gate = new Listener() {
            @Override public void onReady(String s, PeakPyramid pyramid) {
                built.set(pyramid);
                settled.countDown();
            }

            @Override public void onFailed(String s, EditorException cause) {
                failed.set(cause);
                settled.countDown();
            }
        };
        // request must run on the main thread, so it is posted there. The gate is then called
        // later, or inside that same post when the file is already cached.
        main.post(() -> request(source, span, gate));
        try {
            // Waits in 100 ms slices, so the cancellation is checked about ten times a second.
            while (!settled.await(100, TimeUnit.MILLISECONDS)) {
                if (cancel.isCancelled()) {
                    // Leave the build; it is cancelled if no one else waits for it.
                    main.post(() -> removeListener(span, gate));
                    throw new EditorException(-5,
                            "the wait for the peaks was cancelled");
                }
            }
        } catch (InterruptedException woken) {
            // Restores the interrupt flag for the caller before the interruption is turned into an
            // EditorException.
            Thread.currentThread().interrupt();
            main.post(() -> removeListener(span, gate));
            throw new EditorException(-5,
                    "interrupted waiting for the peaks", woken);
        }
        // A null pyramid means onFailed ran, so failed holds the cause.
        PeakPyramid pyramid = built.get();
        if (pyramid == null) throw failed.get();
        return pyramid;
    }

    /** Drops a listener from the build of {@code span}; the build is cancelled when
     * no listener is left (main thread). */
    public void removeListener(String span, Listener listener) {
        // A span with no build, or a listener not in the list, changes nothing. Only the removal
        // that empties the list cancels the build.
        Pending pending = building.get(span);
        if (pending != null && pending.listeners.remove(listener)
                && pending.listeners.isEmpty()) {
            // No one waits any more: mark the build so completeRequest builds again
            // for anyone who joins before it stops, then cancel it.
            pending.abandoned = true;
            pending.build.cancel();
        }
    }

    /** The worker's thread, at background priority. */
    private static Thread newWorkerThread(Runnable task) {
        // The priority is set inside the new thread, because setThreadPriority without a thread id
        // applies to the calling thread.
        return new Thread(() -> {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            task.run();
        }, "peak-pyramids");
    }

    /** Cancels the build in progress for {@code span}, if any. */
    public void cancel(String span) {
        // Unlike removeListener, this keeps the listeners and leaves abandoned unset, so
        // completeRequest does not rebuild; the listeners receive whatever the cancelled build
        // ends with.
        Pending pending = building.get(span);
        if (pending == null) return;
        pending.build.cancel();
    }

    /** Lets {@link #await} stop waiting; polled every 100 ms. */
    public interface Cancellation {
        boolean isCancelled();
    }

    /** {@code span}'s pyramid when one is built, else null; a file that does not open
     * is deleted. */
    public PeakPyramid get(String span) {
        File file = fileOf(span);
        if (!file.isFile()) return null;
        try {
            PeakPyramid pyramid = PeakPyramid.open(file);
            file.setLastModified(System.currentTimeMillis());   // an open counts as a use for trim
            return pyramid;
        } catch (IOException torn) {
            // A file that fails to open or validate is deleted, so the next request rebuilds it
            // instead of failing again.
            file.delete();
            return null;
        }
    }

    /** The path of {@code span}'s pyramid file, whether built or not. */
    public File fileOf(String span) {
        // The span is used as the file name as given. The extension alone is what trim uses to
        // tell pyramids from other files.
        return new File(folder, span + ".ffpk");
    }

    /**
     * Orders files oldest modification first, so trim deletes the least recently opened or built
     * pyramids first.
     */
    public static int compareByModified(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }

    /** Deletes the least recently used pyramids in {@code folder} until they fit
     * {@code budget}, never {@code keep}. Other files in the folder are deleted once
     * they are an hour old. */
    public static void trim(File folder, long budget, File keep) {
        // listFiles returns null when the folder is missing or unreadable, and then there is
        // nothing to trim.
        File[] files = folder.listFiles();
        if (files == null) return;
        List<File> pyramids = new ArrayList<>();
        long used = 0;
        for (File file : files) {
            if (!file.getName().endsWith(".ffpk")) {
                // Not a pyramid: it goes once it is an hour old.
                if (System.currentTimeMillis() - file.lastModified() > 3_600_000L)
                    file.delete();
                continue;
            }
            pyramids.add(file);
            used += file.length();
        }
        pyramids.sort(PeakCache::compareByModified);
        for (File victim : pyramids) {
            // Stops as soon as the total fits. For example, 300 MB of pyramids against the 256 MB
            // budget deletes the oldest ones until at most 256 MB remain.
            if (used <= budget) return;
            if (victim.equals(keep)) continue;     // the pyramid to keep stays
            used -= victim.length();
            victim.delete();
        }
    }

    /**
     * One running build: its PeakBuild, the source to rebuild from, the listeners to serve and the
     * abandoned flag, all touched on the main thread.
     */
    public static final class Pending {
        final PeakBuild build;
        final String srcPath;
        final List<Listener> listeners = new ArrayList<>();
        /** Set when every listener left and the build was cancelled. */
        boolean abandoned;

        public Pending(PeakBuild build, String srcPath) {
            this.build = build;
            this.srcPath = srcPath;
        }
    }

    /**
     * Set once, by of, while holding the class lock.
     */
    private static PeakCache instance;
}
