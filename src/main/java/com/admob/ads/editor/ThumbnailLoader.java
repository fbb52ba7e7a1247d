/*
 * Turns a timeline's thumbnail requests into bitmaps delivered on the main thread, trying the
 * memory cache, then the disk cache, then a native render. A caller's load either answers from
 * memory at once or pushes the request onto a shared deque. The worker takes requests from that
 * deque, reuses or opens a source per url and identity, renders the frame, writes it to disk and
 * memory, and posts the result back. The deque and the closed flag share one lock, the memory
 * cache is touched from both threads, and the open sources belong to the worker alone. Close must
 * be called to stop the worker and release its decoders.
 */
package com.admob.ads.editor;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.LruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;

import unnamed.Log2;

/** Loads thumbnails off the main thread, backed by a memory cache and a disk cache. A single worker thread owns the open {@link Thumbnailer}s and their source handles. Requests are served newest first; {@link #close} drops the pending ones. Delivery on the main thread re-checks cancellation, so a cancelled request's callback is not invoked afterwards. The memory cache can be probed synchronously via {@link #peek(String, long, int, int)}. The disk cache keeps JPEG files under {@code cacheDir/editor-thumbs/}, limited to 64 MiB; a disk entry decodes to a bitmap and is promoted to memory. Up to three sources, keyed by url and identity, are kept open and the least recently used is closed first. The worker runs at background priority and stores each decoded thumbnail on disk. */
public final class ThumbnailLoader implements AutoCloseable
{
        private static final String TAG = "ThumbnailLoader";
        private static final String CACHE_DIR = "editor-thumbs";
        /**
         * 64 × 1024 × 1024 = 67,108,864 bytes, handed to DiskCache as its size limit.
         */
        private static final long DISK_CACHE_BYTES = 64L * 1024 * 1024;
        /**
         * Quality on Bitmap.compress's 0–100 scale, used for every stored JPEG.
         */
        private static final int JPEG_QUALITY = 85;
        /** Bound on thumbnailers kept open — each holds a decoder and a source handle. */
        private static final int OPEN_SOURCES = 3;

        /** Receives a finished thumbnail on the main thread. Not called at all after {@link Request#cancel()}. */
        public interface Callback
        {
                void onThumbnail(Request request, Bitmap thumbnail);

                void onFailed(Request request, EditorException cause);
        }

        /** A thumbnail request — the timestamp, the output bounds and the delivery callback. */
        public static final class Request
        {
                /**
                 * The url locates the source for SourceHandle.open; the identity alone keys both
                 * caches, and the two together key the open-source map.
                 */
                public final String url, identity;
                /**
                 * sourceSize is only forwarded to Thumbnailer.open; timeUs selects the frame and
                 * is part of every cache key.
                 */
                public final long sourceSize, timeUs;
                public final int maxWidth, maxHeight;
                final Callback callback;
                /**
                 * Written by whichever thread cancels and read by the worker and by main-thread
                 * delivery, so volatile makes the write visible without a lock.
                 */
                private volatile boolean cancelled;

                public Request(String url, long sourceSize, String identity, long timeUs, int maxWidth, int maxHeight, Callback callback)
                {
                        this.url = url;
                        this.sourceSize = sourceSize;
                        this.identity = identity;
                        this.timeUs = timeUs;
                        this.maxWidth = maxWidth;
                        this.maxHeight = maxHeight;
                        this.callback = callback;
                }

                /**
                 * Keyed by the requested bounds, not the rendered size: identity "a", 1,500,000
                 * µs, 160×90 gives "a|1500000|160x90", which DiskCache.file maps to a file.
                 */
                public String cacheKey()
                {
                        return identity + "|" + timeUs + "|" + maxWidth + "x" + maxHeight;
                }

                /**
                 * Returns a fresh Key each time because the LruCache keeps the key object it is
                 * given; storing the shared probe would let a later peek change a stored key.
                 */
                public Key memoryKey()
                {
                        return new Key().set(identity, timeUs, maxWidth, maxHeight);
                }

                /** Stops the request: an in-flight decode still finishes (it also fills the disk cache), but the callback is never invoked for this request again. */
                public void cancel()
                {
                        cancelled = true;
                }

                public boolean isCancelled()
                {
                        return cancelled;
                }
        }

        /** The memory-cache key as a mutable value a timeline can probe with, allocation-free per call. */
        public static final class Key
        {
                /**
                 * Mutable and package-private, so a Key must not be changed while the cache holds
                 * it; only the probe is reused, and only for lookups.
                 */
                String identity;
                long timeUs;
                int maxWidth, maxHeight;

                private Key()
                {
                }

                public Key set(String identity, long timeUs, int maxWidth, int maxHeight)
                {
                        this.identity = identity;
                        this.timeUs = timeUs;
                        this.maxWidth = maxWidth;
                        this.maxHeight = maxHeight;
                        return this;
                }

                @Override
                public boolean equals(Object other)
                {
                        // identity is dereferenced in equals and hashCode, so it must be non-null
                        // for any request or probe.
                        if (!(other instanceof Key)) return false;
                        var key = (Key) other;
                        return timeUs == key.timeUs && maxWidth == key.maxWidth && maxHeight == key.maxHeight
                                && identity.equals(key.identity);
                }

                @Override
                public int hashCode()
                {
                        int result = identity.hashCode();
                        result = 31 * result + Long.hashCode(timeUs);
                        result = 31 * result + maxWidth;
                        result = 31 * result + maxHeight;
                        return result;
                }
        }

        private final ContentResolver resolver;
        private final DiskCache disk;
        /**
         * Budgeted in bytes through sizeOf; android's LruCache synchronizes its own methods, so
         * the caller thread and the worker can share it.
         */
        private final LruCache<Key, Bitmap> memory;
        private final Handler main = new Handler(Looper.getMainLooper());
        /**
         * peek overwrites this single instance on every call, so peek must not be called from two
         * threads at once.
         */
        private final Key probe = new Key();
        /**
         * Guarded by its own monitor together with closed; addFirst and pollFirst make it last in,
         * first out.
         */
        private final ArrayDeque<Request> queue = new ArrayDeque<>();
        private final Thread worker;
        /**
         * Read and written only while holding the queue lock.
         */
        private boolean closed;

        /** A thumbnailer with the handle whose lifetime bounds it. */
        public static final class OpenSource implements AutoCloseable
        {
                final SourceHandle source;
                final Thumbnailer thumbnailer;

                public OpenSource(SourceHandle source, Thumbnailer thumbnailer)
                {
                        this.source = source;
                        this.thumbnailer = thumbnailer;
                }

                @Override
                public void close()
                {
                        // The thumbnailer closes first because it was opened on this handle's url
                        // and must not outlive it.
                        thumbnailer.close();
                        source.close();
                }
        }

        /** A loader whose bitmap memory cache gets a sixteenth of the maximum heap. */
        public ThumbnailLoader(Context context)
        {
                // With a 512 MiB heap the budget is 32 MiB; the min keeps a huge maxMemory from
                // overflowing the int that LruCache takes.
                this(context, (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 16));
        }

        /** @param memoryCacheBytes the memory cache budget in bytes; at least one byte is used */
        public ThumbnailLoader(Context context, int memoryCacheBytes)
        {
                resolver = context.getContentResolver();
                disk = new DiskCache(new File(context.getCacheDir(), CACHE_DIR), DISK_CACHE_BYTES, ".jpg");
                // LruCache rejects a maximum size of zero or less, so a non-positive budget is
                // raised to one byte.
                memory = new LruCache<Key, Bitmap>(Math.max(1, memoryCacheBytes))
                {
                        @Override
                        public int sizeOf(Key key, Bitmap value)
                        {
                                // Counts bytes so the units match the budget: a 160×90 ARGB_8888
                                // bitmap costs 57,600.
                                return value.getByteCount();
                        }
                };
                // The worker starts here and keeps running until close, even if no request ever
                // arrives.
                worker = new Thread(() -> runWorker(this), "ffpe-thumbs");
                worker.start();
        }

        /**
        * Synchronously probes the memory cache for a previously rendered thumbnail.
        *
        * @param identity the source's cache identity
        * @param timeUs   the timestamp in microseconds
        * @param maxWidth the requested thumbnail bounding-box width
        * @param maxHeight the requested thumbnail bounding-box height
        * @return the cached {@link Bitmap}, or {@code null} on a miss
        */
        public Bitmap peek(String identity, long timeUs, int maxWidth, int maxHeight)
        {
                // Never queues a render; a miss simply returns null.
                return memory.get(probe.set(identity, timeUs, maxWidth, maxHeight));
        }

        /** Queues a request and returns its handle, or delivers a memory-cache hit synchronously before returning. */
        public Request load(String url, long sourceSize, String identity, long timeUs, int maxWidth, int maxHeight, Callback callback)
        {
                var request = new Request(url, sourceSize, identity, timeUs, maxWidth, maxHeight, callback);
                // A hit skips the queue and the closed check, so the callback runs on the calling
                // thread before load returns the handle.
                var hit = memory.get(request.memoryKey());
                if (hit != null)
                {
                        callback.onThumbnail(request, hit);
                        return request;
                }
                synchronized (queue)
                {
                        // The check sits inside the lock, so no request can be added after close
                        // has cleared the deque.
                        if (closed) throw new IllegalStateException("ThumbnailLoader is closed");
                        // Newest first: while a timeline scrolls, the frame asked for last is
                        // rendered before older ones.
                        queue.addFirst(request);
                        queue.notifyAll();
                }
                return request;
        }

        /** Stops the worker and releases the memory cache. Further requests are rejected; pending ones are dropped. */
        @Override
        public void close()
        {
                synchronized (queue)
                {
                        // A second close returns at once, so close is idempotent.
                        if (closed) return;
                        closed = true;
                        // Dropped requests get neither callback.
                        queue.clear();
                        queue.notifyAll();
                }
                boolean interrupted = false;
                // Keeps joining until the worker has exited, so close never returns while the
                // worker still holds native decoders; an interrupt is only remembered, then
                // restored after the join.
                while (worker.isAlive())
                {
                        try
                        {
                                worker.join();
                        }
                        catch (InterruptedException ie)
                        {
                                interrupted = true;
                        }
                }
                if (interrupted) Thread.currentThread().interrupt();
                // Evicted only after the worker has stopped, so no later put can refill the cache.
                memory.evictAll();
        }

        /** @return the on-disk thumbnail-cache directory */
        public File diskCacheDirectory()
        {
                return disk.directory();
        }

        /* ---- worker ---- */

        /** The worker thread's body: serves queued requests until close. */
        public static void runWorker(ThumbnailLoader loader)
        {
                loader.work();
        }

        private void work()
        {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // Trimmed once, on the worker, so disk work stays off the constructing thread.
                disk.trim();
                // Access order puts the least recently used entry first in iteration, which the
                // eviction in loadOne relies on.
                var sources = new LinkedHashMap<String, OpenSource>(OPEN_SOURCES, 0.75f, true);
                try
                {
                        while (true)
                        {
                                Request request;
                                synchronized (queue)
                                {
                                        // The loop re-checks after every wakeup, so a spurious
                                        // wakeup cannot pop from an empty deque.
                                        while (queue.isEmpty() && !closed)
                                                try
                                                {
                                                        queue.wait();
                                                }
                                                catch (InterruptedException ie)
                                                {
                                                        // Restores the flag and exits; the finally block
                                                        // still closes every open source.
                                                        Thread.currentThread().interrupt();
                                                        return;
                                                }
                                        // Close always wins, even when requests remain.
                                        if (closed) return;
                                        request = queue.pollFirst();
                                }
                                // A request cancelled while queued is dropped without opening or
                                // rendering anything.
                                if (request.isCancelled()) continue;
                                try
                                {
                                        var thumbnail = loadOne(request, sources);
                                        // Cached before the post, so a peek made from inside the
                                        // callback already hits.
                                        memory.put(request.memoryKey(), thumbnail);
                                        main.post(() -> deliverThumbnail(request, thumbnail));
                                }
                                catch (EditorException failure)
                                {
                                        fail(request, failure);
                                }
                                catch (RuntimeException failure)
                                {
                                        /* Unchecked failures are reported to the callback as load errors. */
                                        fail(request, new EditorException(-4, "cannot load the thumbnail: " + failure.getMessage(), failure));
                                }
                        }
                }
                finally
                {
                        // Runs on every exit, so the worker's decoders and handles are never left
                        // open.
                        for (var open : sources.values())
                                open.close();
                }
        }

        private Bitmap loadOne(Request request, LinkedHashMap<String, OpenSource> sources) throws EditorException
        {
                // The disk cache is checked before any source is opened, so a disk hit needs no
                // native decoder at all.
                var file = disk.file(request.cacheKey());
                if (file.isFile())
                {
                        // A null decode means the file is unreadable; it is deleted and the frame
                        // is rendered again.
                        var cached = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (cached != null)
                        {
                                // Touching refreshes the file's recency so trim removes older
                                // files first.
                                disk.touch(file);
                                return cached;
                        }
                        if (!file.delete()) file.toString();
                }
                var openKey = request.url + "|" + request.identity;
                var open = sources.get(openKey);
                if (open == null)
                {
                        open = openSource(request);
                        // Insert, then evict: with three already open the map holds four, and the
                        // iterator closes the oldest; the new entry is the most recent and is
                        // never the one removed.
                        sources.put(openKey, open);
                        var it = sources.entrySet().iterator();
                        while (sources.size() > OPEN_SOURCES && it.hasNext())
                        {
                                it.next().getValue().close();
                                it.remove();
                        }
                }
                var thumbnail = open.thumbnailer.thumbnail(request.timeUs, request.maxWidth, request.maxHeight);
                // Written before returning, so the next request for the same key is a disk hit
                // even if this request was cancelled.
                disk.store(file, new PayloadWriter(thumbnail));
                return thumbnail;
        }

        private OpenSource openSource(Request request) throws EditorException
        {
                var source = SourceHandle.open(resolver, request.url);
                try
                {
                        return new OpenSource(source, Thumbnailer.open(source.url(), request.sourceSize));
                }
                catch (EditorException | RuntimeException failure)
                {
                        // Closes the handle when the decoder cannot open, so a failed open leaks
                        // nothing; the rethrow keeps the original exception type.
                        source.close();
                        throw failure;
                }
        }

        private void fail(Request request, EditorException failure)
        {
                main.post(() -> deliverFailure(request, failure));
        }

        /**
         * Cancellation is checked on the main thread at delivery time, so a cancel made after the
         * post but before it runs still suppresses the callback.
         */
        private static void deliverThumbnail(Request request, Bitmap thumbnail)
        {
                if (!request.isCancelled()) request.callback.onThumbnail(request, thumbnail);
        }

        private static void deliverFailure(Request request, EditorException failure)
        {
                if (!request.isCancelled()) request.callback.onFailed(request, failure);
        }

        /** Writes the bitmap as a JPEG; a bitmap that cannot be encoded fails the store. */
        static void encodeJpeg(Bitmap bitmap, OutputStream output)
        {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, output))
                        throw new IllegalStateException("cannot encode the thumbnail");
        }

        /** The disk-cache payload: the bitmap as a JPEG. */
        private static final class PayloadWriter implements DiskCache.Writer
        {
                private final Bitmap bitmap;

                PayloadWriter(Bitmap bitmap)
                {
                        this.bitmap = bitmap;
                }

                @Override
                public void write(OutputStream output) throws IOException
                {
                        // compress returns false when the bitmap cannot be encoded.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, output))
                                Log2.ioError("cannot encode the thumbnail");
                }
        }
}
