/*
 * Produces waveform strips with a requested number of bars per audio source, using one background
 * worker. load answers at once from the memory LRU, or else pushes the request onto the front of a
 * queue. The worker takes the newest request, tries the disk cache, and otherwise probes the audio
 * and turns PeakCache peaks into bars with PeakBars.of. It then stores the result in memory and on
 * disk and posts the outcome to the main thread. Cancellation is checked before work, inside the
 * peak wait and again just before delivery, and close empties the queue, cancels the active
 * request and joins the worker.
 */
package com.admob.ads.editor;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.LruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;

import unnamed.Log2;

/**
 * Loads waveform strips, one byte per bar, for audio sources.
 *
 * <p>Everything funnels through one worker and {@link PeakCache}; finished bytes are kept
 * in a memory LRU and on disk.
 */
public final class WaveformLoader implements AutoCloseable
{
    private static final String CACHE_DIR = "editor-waveforms";
    private static final long DISK_CACHE_BYTES = 4L * 1024 * 1024;
    /**
     * Upper bound checked by load; larger counts are refused, not clamped.
     */
    private static final int MAX_BARS = 4096;
    private static final int MEMORY_ENTRIES = 128;
    private static final String TAG = "WaveformLoader";

    /** A memory-LRU key. Mutable, so a lookup allocates nothing. */
    public static final class Key
    {
        int bars;
        String identity;

        private Key()
        {
        }

        @Override
        public boolean equals(Object o)
        {
            return o instanceof Key && bars == ((Key) o).bars &&
                    identity.equals(((Key) o).identity);
        }

        @Override
        public int hashCode()
        {
            // Consistent with equals: the same identity and bar count always give the same hash.
            return identity.hashCode() * 31 + bars;
        }

        /**
         * A Key must not change while it sits in the LRU. Stored entries therefore use fresh keys
         * from memoryKey, and only the probe is reused with this method.
         */
        public Key set(String identity, int bars)
        {
            this.identity = identity;
            this.bars = bars;
            return this;
        }
    }

    /**
     * The request the worker took last, published so that close can cancel it from another thread.
     */
    private volatile Request current;
    private final DiskCache disk;
    private final Handler main;
    private final LruCache<Key, byte[]> memory;
    /**
     * Read and written only while holding the queue lock.
     */
    private boolean closed;
    private final PeakCache peaks;
    /**
     * Guarded by its own monitor. New requests go to the front, so the worker serves the most
     * recent one first.
     */
    private final ArrayDeque<Request> queue = new ArrayDeque<>();
    private final ContentResolver resolver;
    private final Thread worker;
    /** Reused by every {@link #peek} lookup. */
    private final Key probe = new Key();

    /** One asked-for strip; after [cancel] a pending result is no longer delivered. */
        public static final class Request
        {
            /**
             * Volatile because cancel can be called from the caller's thread while the worker and
             * the main thread read the flag.
             */
            private volatile boolean cancelled;
            public final int bars;
            public final String identity;


            public Request(String url, String identity, int bars, Callback cb)
            {
            this.url = url;
            this.identity = identity;
            this.bars = bars;
                callback = cb;
            }

        /** The disk-cache key. */
        public String cacheKey()
            {
                // Example: identity "a" with 200 bars gives "a|200". The bar count is part of the
                // key, so each bar count is cached separately.
                return identity + '|' + bars;
            }


        public void cancel()
        {
            cancelled = true;
        }

        public boolean isCancelled()
        {
            return cancelled;
        }

        /** A new memory-LRU key for this request's identity and bar count. */
        public Key memoryKey()
            {
                // Always a fresh Key, so an LRU entry's key is never shared with the reused probe.
                return new Key().set(identity, bars);
            }
            public final String url;
        final Callback callback;
    }

    /**
     * Delivered on the main thread, or directly from {@link #load} on a memory hit; not
     * delivered for a request cancelled before delivery.
     */
    public interface Callback
    {

        /** One byte per bar. */
        void onWaveform(Request request, byte[] waveform);

        void onFailed(Request request, EditorException ex);
    }

    public WaveformLoader(Context context)
    {
        resolver = context.getContentResolver();
        peaks = PeakCache.of(context);
        memory = new LruCache<>(MEMORY_ENTRIES);
        // Disk entries live under editor-waveforms in the app cache directory, with a 4 MiB budget
        // and the .wav8 suffix.
        disk = new DiskCache(new File(context.getCacheDir(), CACHE_DIR), DISK_CACHE_BYTES,
                ".wav8");
        main = new Handler(Looper.getMainLooper());
        // The worker starts at once and waits on the queue.
        worker = new Thread(() -> runWorker(this), "ffpe-waveform");
        worker.start();
    }

    /** Writes a strip's bytes to a disk-cache stream. */
    public static void writeBytes(byte[] bytes, OutputStream stream)
    {
        try {
            stream.write(bytes);
        } catch (IOException ex) {
            // PayloadWriter.write declares no checked exceptions, so the IOException is passed on
            // unchanged through rethrow.
            throw rethrow(ex);
        }
    }

    /** Rethrows a checked exception unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // T is erased, so the cast does nothing at run time and the original throwable is thrown.
        // The RuntimeException return type only lets callers write throw rethrow(ex).
        throw (T) thrown;
    }

    private byte[] loadOne(Request request) throws EditorException
    {
        File disk = this.disk.file(request.cacheKey());
        // A cached file is used only if its length equals the requested bar count. A read error or
        // a wrong length falls through to a fresh computation.
        if (disk.isFile()) {
            try {
                byte[] bars = DiskCache.readAll(disk);
                if (bars.length == request.bars) {
                    this.disk.touch(disk);
                    return bars;
                }
            } catch (IOException ignored) {

            }
        }
        // The fingerprint from this probe is passed to PeakCache together with the url.
        AudioSourceInfo audio = EditorEngine.probeAudio(resolver, request.url);
        if (!audio.decodable)
            throw new EditorException(-23,
                    "no decoder for " + audio.codec + " in " + request.url);

        // The request's cancel flag is handed to the peak wait as its cancel check.
        byte[] bars = PeakBars.of(peaks.await(request.url, audio.fingerprint,
                request::isCancelled), request
                .bars);
        // Nothing is written to disk when no bars came back or the request was cancelled in the
        // meantime.
        if (bars != null && !request.isCancelled())
            this.disk.store(disk, new PayloadWriter(bars, (byte) 1));

        return bars;
    }

    /** The worker thread's body: serves queued requests until close. */
    public static void runWorker(WaveformLoader loader)
    {
        loader.work();
    }

    private void work()
    {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // The disk cache is trimmed once, at worker start, off the main thread.
        disk.trim();
        while (true) {
            Request request;
            synchronized (queue) {

                // closed is checked with the lock held, so the notifyAll in close cannot be
                // missed. An interrupt ends the worker with its flag restored.
                while (queue.isEmpty() && !closed) {
                    try {
                        queue.wait();
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                // Once closed, the worker exits even if requests remain.
                if (closed)
                    return;

                request = queue.pollFirst();
                // Set under the lock, so close sees either this request or the one before it.
                current = request;
            }
            // Requests cancelled while queued are skipped without any callback.
            if (request.isCancelled())
                continue;

            byte[] bars = null;
            EditorException error = null;
            try {
                bars = loadOne(request);
                // A null strip becomes an error, so every request that is not cancelled ends in
                // exactly one of the two callbacks.
                if (bars == null)
                    error = new EditorException(-25,
                            "no audio could be read from " + request.url);

            } catch (EditorException ex) {
                error = ex;
            } catch (RuntimeException ex) {
                // Unexpected runtime failures are wrapped, so onFailed always receives an
                // EditorException.
                error = new EditorException(-4,
                        "cannot load the waveform: " + ex.getMessage(), ex);
            }
            // A computed strip is cached in memory even if its request was cancelled, so a later
            // load with the same identity and bars hits at once.
            if (bars != null)
                memory.put(request.memoryKey(), bars);

            final byte[] result = bars;
            final EditorException failure = error;
            main.post(() -> deliverResult(request, result, failure));
        }
    }

    /** Hands a load's result (or its failure, when result is null) to the request's callback. */
    public static void deliverResult(Request request, byte[] result, EditorException failure)
    {
        // Cancellation is checked again on the main thread, so a cancel made there before
        // this runs always suppresses the callback.
        if (request.isCancelled())
            return;
        Callback callback = request.callback;
        if (result != null)
            callback.onWaveform(request, result);
        else
            callback.onFailed(request, failure);
    }

    @Override
    public void close()
    {
        synchronized (queue) {
            // A second close returns here.
            if (closed)
                return;
            closed = true;
            queue.clear();
            // Clearing and notifying under the lock wakes a waiting worker, which then sees closed
            // and exits.
            queue.notifyAll();
        }
        // The active request is cancelled. loadOne passes that flag to the peak wait as its cancel
        // check, and the flag also keeps the result from being stored on disk or delivered.
        Request active = current;
        if (active != null)
            active.cancel();

        boolean interrupted = false;
        // Interrupts do not end the wait for the worker; the flag is restored afterwards.
        while (worker.isAlive()) {
            try {
                worker.join();
            } catch (InterruptedException retry) {
                interrupted = true;
            }
        }
        if (interrupted)
            Thread.currentThread().interrupt();
    }

    /** Starts a load; a memory hit is delivered at once, anything else on the main thread. */
    public Request load(String url, String identity, int bars, Callback callback)
    {
        // Out-of-range counts return null with no callback, so callers must handle a null request.
        if (bars <= 0 || bars > MAX_BARS) {
            Log2.report("bars must be 1..4096");
            return null;
        }
        Request request = new Request(url, identity, bars, callback);
        // A memory hit calls onWaveform on the caller's thread before load returns, and the
        // request never reaches the queue.
        byte[] cached = memory.get(request.memoryKey());
        if (cached != null) {
            callback.onWaveform(request, cached);
            return request;
        }

        synchronized (queue) {
            // The closed check comes only after a memory miss, so a closed loader can still answer
            // from memory.
            if (closed)
                throw new IllegalStateException("WaveformLoader is closed");

            // addFirst makes the queue last-in, first-out.
            queue.addFirst(request);
            queue.notifyAll();
        }
        return request;
    }

    /** A strip already decoded this session, or {@code null}. */
    public byte[] peek(String identity, int bars)
    {
        // Uses the shared probe key, so the lookup allocates nothing. It only sees strips held in
        // memory, not on disk.
        return memory.get(probe.set(identity, bars));
    }
}
