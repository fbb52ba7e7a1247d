/*
 * Wraps a native peak-pyramid builder whose handle is guarded by the instance monitor. run marks
 * the build as running and calls into native code outside the lock, so cancel can reach the
 * builder meanwhile. A close during a run only sets closed, and the finally block in run does the
 * freeing. One run at a time is allowed, and none after close.
 */
package com.admob.ads.editor;

import android.content.ContentResolver;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * A cancellable peak-pyramid build backed by a native builder.
 */
public final class PeakBuild implements AutoCloseable {

    private static native long nativeCreate() throws EditorException;

    private static native void nativeCancel(long peakBuilder);

    private static native void nativeFree(long peakBuilder);

    private static native void nativeRun(long peakBuilder, byte[] utf8Url, long size,
            byte[] utf8OutPath, int threads, Progress progress) throws EditorException;

    @FunctionalInterface
    public interface Progress {
        void onProgress(double done);
    }

    /** Native builder, or 0 once freed. */
    private long handle;

    private boolean closed;
    private boolean running;

    public PeakBuild() throws EditorException {
        // Runs before the first native call of this class; if nativeCreate throws, no instance
        // exists to free.
        EditorEngine.ensureLoaded();
        this.handle = nativeCreate();
    }

    /** Frees the native builder; always called while holding the instance monitor. */
    private void free() {
        // The zero check makes free idempotent, so repeated frees release the builder once.
        if (handle != 0) {
            nativeFree(handle);
            handle = 0;
        }
    }

    /** Asks a running build to stop. */
    public synchronized void cancel() {
        // After free the handle is 0, so a late cancel does nothing instead of passing a released
        // builder to native code.
        if (handle != 0) {
            nativeCancel(handle);
        }
    }

    /** Releases the native memory, deferring it until {@link #run} has returned. */
    @Override
    public synchronized void close() {
        closed = true;
        // While run is inside native code the builder must stay alive, so only the finally block
        // in run frees it.
        if (!running) {
            free();
        }
    }

    /**
     * Builds the pyramid and writes it to {@code output}.
     */
    public void run(ContentResolver resolver, String inputExpr, File output, int threads,
            Progress progress) throws EditorException {
        long handle;
        synchronized (this) {
            if (closed || running) {
                throw new IllegalStateException(closed ? "PeakBuild is closed" : "PeakBuild is running");
            }
            running = true;
            // The handle is copied under the lock so the native call below can run without holding
            // it.
            handle = this.handle;
        }
        try (SourceHandle src = SourceHandle.open(resolver, inputExpr)) {
            nativeRun(handle, src.url().getBytes(StandardCharsets.UTF_8), src.size(),
                    output.getAbsolutePath().getBytes(StandardCharsets.UTF_8),
                    Math.max(1, Math.min(8, threads)), progress);
        } finally {
            // The source is already closed here; running is cleared and a close that arrived
            // during the run is completed.
            synchronized (this) {
                running = false;
                if (closed) {
                    free();
                }
            }
        }
    }
}
