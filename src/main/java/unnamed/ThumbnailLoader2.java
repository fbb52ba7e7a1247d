/*
 * Extracts video frames as bitmaps. A source is opened first with the platform
 * MediaMetadataRetriever, with FFmpegMeta as the fallback. stateLock guards the open sources, the
 * current path and the failure flag, and executorLock guards one shared single-thread executor on
 * which frame grabs and source releases run. setDataSource must succeed before extractFrame
 * returns frames, and release tears everything down.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.admob.ads.cmd.FFmpegMeta;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ThumbnailLoader2 {
    /**
     * Lazily created by ensureExecutor and dropped after a grab times out, so it is read and
     * replaced only under executorLock.
     */
    public volatile ExecutorService executor;
    public volatile FFmpegMeta ffmpegMeta;
    public volatile MediaMetadataRetriever retriever;
    /**
     * Empty when no source is open; it is set only after an open succeeds.
     */
    public volatile String currentPath = "";
    public final Object stateLock = new Object();
    public final Object executorLock = new Object();
    // Set once the platform retriever could not deliver a frame, so FFmpeg is used instead.
    public volatile boolean retrieverFailed = false;

    /**
     * Keeps the aspect ratio: with one target of zero or less, the other is derived, so 1920x1080
     * to width 480 gives 480x270. With both targets, the smaller scale wins, so 480x480 gives a
     * scale of 0.25 and also 480x270. When a new bitmap is made, the input is recycled, so callers
     * must use only the returned bitmap; on failure the input comes back unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap.isRecycled()) {
            return null;
        }
        int origWidth = bitmap.getWidth();
        int origHeight = bitmap.getHeight();
        if (origWidth <= 0 || origHeight <= 0) {
            return bitmap;
        }
        if (targetHeight <= 0) {
            targetHeight = (int) ((float) targetWidth * origHeight / origWidth);
        } else if (targetWidth <= 0) {
            targetWidth = (int) ((float) targetHeight * origWidth / origHeight);
        } else {
            float min = Math.min(targetWidth / (float) origWidth, targetHeight / (float) origHeight);
            targetHeight = (int) (origHeight * min);
            targetWidth = (int) (origWidth * min);
        }
        if (targetWidth <= 0 || targetHeight <= 0) {
            return bitmap;
        }
        if (targetWidth == origWidth && targetHeight == origHeight) {
            return bitmap;
        }
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            if (scaled == null || scaled == bitmap) {
                return scaled;
            }
            if (bitmap.isRecycled()) {
                return scaled;
            }
            bitmap.recycle();
            return scaled;
        } catch (OutOfMemoryError e) {
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return bitmap;
        }
    }

    /**
     * Waits at most 2500 ms. On timeout the shared executor is shut down and cleared, so a grab
     * stuck on its single thread cannot block later tasks; the next ensureExecutor call makes a
     * new one. Every failure yields null.
     */
    public final Bitmap awaitBitmap(Future future) {
        try {
            return (Bitmap) future.get(2500L, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            future.cancel(true);
            synchronized (this.executorLock) {
                if (this.executor != null) {
                    this.executor.shutdownNow();
                    this.executor = null;
                }
            }
            return null;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up still see the interruption.
            Thread.currentThread().interrupt();
            future.cancel(true);
            return null;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Recreates the executor when it was cleared or shut down, so callers always get one that
     * accepts tasks.
     */
    public final ExecutorService ensureExecutor() {
        ExecutorService executorService;
        synchronized (this.executorLock) {
            if (this.executor == null || this.executor.isShutdown()) {
                this.executor = Executors.newSingleThreadExecutor();
            }
            executorService = this.executor;
        }
        return executorService;
    }

    /**
     * Note the argument order: width, time, then height. Fields are copied under stateLock, and
     * the slow grab then runs without the lock held. The retriever is tried first; a null frame,
     * including one from a timeout, marks it failed, so later calls go straight to FFmpeg.
     */
    public final Bitmap extractFrame(int targetWidth, long frameTime, int targetHeight) {
        MediaMetadataRetriever mediaMetadataRetriever;
        FFmpegMeta ffmpegMeta;
        boolean failed;
        String path;
        synchronized (this.stateLock) {
            mediaMetadataRetriever = this.retriever;
            ffmpegMeta = this.ffmpegMeta;
            failed = this.retrieverFailed;
            path = this.currentPath;
        }
        // Nothing is open and there is no path to open FFmpeg from.
        if (mediaMetadataRetriever == null && ffmpegMeta == null && path.isEmpty()) {
            return null;
        }
        try {
            if (mediaMetadataRetriever != null && !failed) {
                Bitmap frame = awaitBitmap(ensureExecutor().submit(new FrameGrabTask(this, targetWidth, targetHeight, mediaMetadataRetriever, frameTime, (byte) 0)));
                if (frame != null) {
                    return frame;
                }
                synchronized (this.stateLock) {
                    this.retrieverFailed = true;
                }
            }
            // FFmpeg is opened lazily from the saved path. The field is checked again under the
            // lock so two threads don't both open it.
            if (ffmpegMeta == null && !path.isEmpty()) {
                synchronized (this.stateLock) {
                    if (this.ffmpegMeta == null) {
                        if (initFfmpeg(path)) {
                            ffmpegMeta = this.ffmpegMeta;
                        }
                    } else {
                        ffmpegMeta = this.ffmpegMeta;
                    }
                }
            }
            if (ffmpegMeta != null) {
                return awaitBitmap(ensureExecutor().submit(new FrameGrabTask(this, targetWidth, targetHeight, ffmpegMeta, frameTime, (byte) 1)));
            }
            return null;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Opens the retriever on a throwaway executor with a 3000 ms limit. The task also writes into
     * the one-slot holder, so a retriever created before a timeout can still be released here. The
     * executor is shut down on every path, and true is returned only when a non-null retriever was
     * stored.
     */
    public final boolean initRetriever(String path) {
        ExecutorService openExecutor = Executors.newSingleThreadExecutor();
        MediaMetadataRetriever[] retrieverHolder = new MediaMetadataRetriever[1];
        boolean opened = false;
        try {
            Future future = null;
            try {
                future = openExecutor.submit(new SourceOpenTask(retrieverHolder, path, (byte) 0));
                MediaMetadataRetriever mediaMetadataRetriever = (MediaMetadataRetriever) future.get(3000L, TimeUnit.MILLISECONDS);
                if (mediaMetadataRetriever != null) {
                    this.retriever = mediaMetadataRetriever;
                    opened = true;
                }
            } catch (TimeoutException e) {
                future.cancel(true);
                MediaMetadataRetriever pending = retrieverHolder[0];
                if (pending != null) {
                    try {
                        pending.release();
                    } catch (Exception ignored) {
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                if (future != null) {
                    future.cancel(true);
                }
                MediaMetadataRetriever pending = retrieverHolder[0];
                if (pending != null) {
                    try {
                        pending.release();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Throwable error) {
            openExecutor.shutdownNow();
            throw error;
        }
        openExecutor.shutdownNow();
        return opened;
    }

    /**
     * Mirrors initRetriever for FFmpegMeta: same 3000 ms limit, holder slot, cleanup and shutdown.
     */
    public final boolean initFfmpeg(String path) {
        ExecutorService openExecutor = Executors.newSingleThreadExecutor();
        FFmpegMeta[] metaHolder = new FFmpegMeta[1];
        boolean opened = false;
        try {
            Future future = null;
            try {
                future = openExecutor.submit(new SourceOpenTask(metaHolder, path, (byte) 1));
                FFmpegMeta meta = (FFmpegMeta) future.get(3000L, TimeUnit.MILLISECONDS);
                if (meta != null) {
                    this.ffmpegMeta = meta;
                    opened = true;
                }
            } catch (TimeoutException e) {
                future.cancel(true);
                FFmpegMeta pending = metaHolder[0];
                if (pending != null) {
                    try {
                        pending.release();
                    } catch (Exception ignored) {
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                if (future != null) {
                    future.cancel(true);
                }
                FFmpegMeta pending = metaHolder[0];
                if (pending != null) {
                    try {
                        pending.release();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Throwable error) {
            openExecutor.shutdownNow();
            throw error;
        }
        openExecutor.shutdownNow();
        return opened;
    }

    /**
     * Uses shutdown rather than shutdownNow so the release task queued by releaseSources still
     * runs before the executor stops.
     */
    public final void release() {
        synchronized (this.stateLock) {
            releaseSources();
        }
        synchronized (this.executorLock) {
            if (this.executor != null && !this.executor.isShutdown()) {
                this.executor.shutdown();
                this.executor = null;
            }
        }
    }

    /**
     * Callers hold stateLock. The old sources go to a task on the shared executor, so they queue
     * behind any grab still using them instead of being freed beneath it.
     */
    public final void releaseSources() {
        MediaMetadataRetriever mediaMetadataRetriever = this.retriever;
        FFmpegMeta meta = this.ffmpegMeta;
        this.retriever = null;
        this.ffmpegMeta = null;
        this.currentPath = "";
        if (mediaMetadataRetriever != null || meta != null) {
            ensureExecutor().execute(new DispatchTask3(mediaMetadataRetriever, meta, (byte) 11));
        }
    }

    /**
     * A null path returns false. The same path with a source already open returns true without
     * reopening. Otherwise the old sources are released, the retriever is tried and then FFmpeg.
     * currentPath is set only on success, so a failed open leaves it empty and the next call
     * retries.
     */
    public final boolean setDataSource(String path) {
        boolean opened;
        if (path == null) {
            return false;
        }
        synchronized (this.stateLock) {
            if (!path.equals(this.currentPath) || (this.retriever == null && this.ffmpegMeta == null)) {
                releaseSources();
                this.retrieverFailed = false;
                boolean initRetriever = initRetriever(path);
                if (!initRetriever) {
                    this.retrieverFailed = true;
                }
                if (!initRetriever && this.retrieverFailed) {
                    initRetriever = initFfmpeg(path);
                }
                if (initRetriever) {
                    this.currentPath = path;
                }
                opened = initRetriever;
            } else {
                opened = true;
            }
        }
        return opened;
    }
}
