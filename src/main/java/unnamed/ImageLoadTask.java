/*
 * Loads one image request and passes the result on to display, error or cancellation tasks. run()
 * waits while the engine is paused and applies the optional delay. Then, holding the request's
 * loadLock, it tries the memory cache and, failing that, decodeBitmap, which tries the disk cache
 * file before the request uri. Between steps the task checks that the engine still maps the target
 * to this requestId. Every outcome leaves through dispatch(), which runs it inline, on the handler
 * or on the engine executor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public final class ImageLoadTask implements Runnable {
    public final LoaderEngine context;
    public final LoaderConfig config;
    public final EditorHost2 immediatePriority;
    public final PurchaseRequestBuilder lowPriority;
    public final StandardFetcher defaultPriority;
    public final OptionRowHolder request;
    public final LooperFactory decoder;
    public final ImageTarget target;
    public final String requestId;
    public final TargetSize cacheStrategy;
    public final boolean runsOnCaller;
    public final Logger3 options;
    public final String uri;
    public final Handler handler;
    /**
     * Where the bitmap came from, passed to ShowBitmapTask: 3 for a memory cache hit, 2 for the
     * disk cache file, 1 for the request uri. decodeBitmap resets it to 1 when the file yields
     * nothing usable.
     */
    public int state = 1;

    public ImageLoadTask(LoaderEngine context, OptionRowHolder request, Handler handler) {
        this.context = context;
        this.request = request;
        this.handler = handler;
        this.config = (LoaderConfig) context.configuration;
        this.defaultPriority = this.config.defaultFetcher;
        this.immediatePriority = this.config.immediateFetcher;
        this.lowPriority = this.config.lowFetcher;
        this.decoder = this.config.decoder;
        this.uri = (String) request.uri;
        this.requestId = (String) request.requestId;
        this.target = (ImageTarget) request.target;
        this.cacheStrategy = (TargetSize) request.size;
        this.options = (Logger3) request.options;
        this.runsOnCaller = this.options.runsOnCaller;
    }

    /**
     * Runs inline when dispatchNow is true; otherwise posts to handler, or hands off to the
     * engine's ExecutorService when no handler was given.
     */
    public static void dispatch(Runnable runnable, boolean dispatchNow, Handler handler, LoaderEngine context) {
        if (dispatchNow) {
            runnable.run();
        } else if (handler == null) {
            ((ExecutorService) context.executor).execute(runnable);
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Throwing form of isCancelled, used between load steps. A target with no current request id
     * also counts as cancelled, since equals(null) is false.
     */
    public final void throwIfCancelled() throws LoadCancelledException {
        if (this.target.isDiscarded()) {
            throw new LoadCancelledException();
        }
        String currentRequestId = (String) ((Map) this.context.targetRequestIds).get(this.target.getId());
        if (!this.requestId.equals(currentRequestId)) {
            throw new LoadCancelledException();
        }
    }

    public final void dispatchError(int imageLoadState, Throwable throwable) {
        // Nothing is reported when running on the caller, after cancellation, or on interrupt.
        // Thread.interrupted() also clears the interrupt flag.
        if (!this.runsOnCaller && !Thread.interrupted() && !this.isCancelled()) {
            dispatch(new DispatchTask2(this, imageLoadState, throwable), false, this.handler, this.context);
        }
    }

    /**
     * useImmediate wins over useLow; with neither set, the default fetcher decodes.
     */
    public final ImageFetcher getPriority() {
        if (((AtomicBoolean) this.context.useImmediate).get()) {
            return this.immediatePriority;
        }
        return ((AtomicBoolean) this.context.useLow).get() ? this.lowPriority : this.defaultPriority;
    }

    public final boolean isCancelled() {
        if (!this.target.isDiscarded()) {
            String currentRequestId = (String) ((Map) this.context.targetRequestIds).get(this.target.getId());
            return !this.requestId.equals(currentRequestId);
        }
        return true;
    }

    /**
     * Falls back to the request uri when the disk file is missing, empty or decodes to nothing
     * usable. Each failure is reported once through dispatchError (1 IOException, 2 no usable
     * bitmap, 3 IllegalStateException, 4 OutOfMemoryError, 5 anything else), and the bitmap held
     * at that point, often null, is returned. Cancellation propagates to the caller.
     */
    public final Bitmap decodeBitmap() throws LoadCancelledException {
        Bitmap bitmap = null;
        try {
            File diskCacheFile = this.config.diskCache.get(this.uri);
            if (diskCacheFile != null && diskCacheFile.exists() && diskCacheFile.length() > 0) {
                state = 2;
                throwIfCancelled();
                bitmap = this.decoder.decode(new DecodeRequest(requestId, UriScheme.FILE.wrap(diskCacheFile.getAbsolutePath()), cacheStrategy, target.getScaleMode(), getPriority(), options));
            }
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                state = 1;
                throwIfCancelled();
                bitmap = this.decoder.decode(new DecodeRequest(requestId, uri, cacheStrategy, target.getScaleMode(), getPriority(), options));
                if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                    dispatchError(2, null);
                    return bitmap;
                }
            }
        } catch (IllegalStateException e) {
            dispatchError(3, null);
            return bitmap;
        } catch (LoadCancelledException cancelled) {
            throw cancelled;
        } catch (IOException e2) {
            dispatchError(1, e2);
            return bitmap;
        } catch (OutOfMemoryError e3) {
            dispatchError(4, e3);
            return bitmap;
        } catch (Throwable e4) {
            dispatchError(5, e4);
            return bitmap;
        }
        return bitmap;
    }

    @Override
    public void run() {
        AtomicBoolean paused = (AtomicBoolean) this.context.paused;
        boolean cancelled;
        waitWhilePaused: {
            // Waits on pauseLock once. Re-reading paused inside the lock skips the wait if it was
            // cleared in between, and an interrupt here cancels the load.
            if (paused.get()) {
                Object pauseLock = this.context.pauseLock;
                synchronized (pauseLock) {
                    if (paused.get()) {
                        try {
                            this.context.pauseLock.wait();
                        } catch (InterruptedException e) {
                            cancelled = true;
                            break waitWhilePaused;
                        }
                    }
                }
            }
            cancelled = this.isCancelled();
        }
        if (cancelled) {
            return;
        }
        // Starts true, so only a zero delay, or a finished sleep followed by a fresh check, lets
        // the load continue.
        boolean cancelled2 = true;
        byte delay = this.options.delayBeforeLoading;
        if (delay > 0) {
            try {
                Thread.sleep(delay);
                cancelled2 = this.isCancelled();
            } catch (InterruptedException e) {
                // an interrupted delay leaves the load cancelled
            }
        } else {
            cancelled2 = false;
        }
        if (cancelled2) {
            return;
        }
        // loadLock serialises the tasks that share it. Because the memory cache is read inside the
        // lock, a later task can reuse what an earlier one cached.
        ReentrantLock loadLock = (ReentrantLock) this.request.loadLock;
        loadLock.isLocked();
        loadLock.lock();
        Bitmap decodedBitmap;
        try {
            this.throwIfCancelled();
            decodedBitmap = this.config.memoryCache.get(this.requestId);
            if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
                this.state = 3;
            } else {
                decodedBitmap = this.decodeBitmap();
                // decodeBitmap has already reported the error; the finally block still releases
                // the lock on this return.
                if (decodedBitmap == null) {
                    return;
                }
                this.throwIfCancelled();
                if (Thread.interrupted()) {
                    throw new LoadCancelledException();
                }
                if (this.options.cacheInMemory) {
                    this.config.memoryCache.put(this.requestId, decodedBitmap);
                }
            }
            this.throwIfCancelled();
            if (Thread.interrupted()) {
                throw new LoadCancelledException();
            }
        } catch (LoadCancelledException cancelledException) {
            if (!this.runsOnCaller && !Thread.interrupted()) {
                dispatch(new DispatchTask2(this), false, this.handler, this.context);
            }
            return;
        } finally {
            loadLock.unlock();
        }
        // Sent after the lock is released; with runsOnCaller the display task runs inline on this
        // thread.
        dispatch(new ShowBitmapTask(decodedBitmap, this.request, this.context, this.state), this.runsOnCaller, this.handler, this.context);
    }
}
