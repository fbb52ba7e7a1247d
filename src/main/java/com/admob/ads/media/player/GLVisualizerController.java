/*
 * Wraps a native OpenGL visualizer that is reached through a handle created in the constructor and
 * freed by destroy. Each other public method takes the read side of one ReentrantReadWriteLock and
 * reads the handle. It forwards to its native call only when the handle is nonzero, so after
 * destroy these methods do nothing, and getCompileError returns an empty string. destroy takes the
 * write side, so it waits for calls already in progress and no call can use a handle while it is
 * being freed. loadShaders stores the AssetManager that setMode later uses to read fragment shader
 * bytes.
 */
package com.admob.ads.media.player;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Java wrapper around a native OpenGL visualizer.
 *
 * <p>Calls on the native handle hold the read lock; {@link #destroy()} holds the write lock.
 */
public class GLVisualizerController {

    public static final int MODE_CUSTOM = 40;

    private static final String TAG = "GLVisualizerController";

    private static final String VERT_SHADER  = "shaders/viz_fullscreen.enc";

    /**
     * Read side of a single read-write lock; many threads may hold it at once, so forwarding calls
     * can run at the same time as each other.
     */
    private final Lock mUse;
    /**
     * Write side of the same lock; it is exclusive and only destroy takes it.
     */
    private final Lock mFree;

    /**
     * Written by loadShaders and read by setMode; volatile so a setMode on another thread sees the
     * stored manager.
     */
    private volatile AssetManager mAssets;

    /** Native visualizer handle; zero once destroyed. */
    private long mNativeHandle;
    private native long vizCreate();
    private native void vizDestroy(long handle);
    private native void vizSetSensitivity(long handle, float sensitivity);
    private native void vizSetMode(long handle, int mode);
    private native void vizBindPlayer(long handle, abMediaPlayer player);
    private native void vizPause(long handle);
    private native void vizResume(long handle);
    private native void vizSetVertShader(long handle, byte[] data);
    private native void vizSetModeShader(long handle, int mode, byte[] frag);
    private native void vizSetCustomShader(long handle, String frag);
    private native void vizSetUserParams(long handle, float p0, float p1, float p2, float p3, float p4, float p5, float p6, float p7);
    private native String vizGetCompileError(long handle);
    private native void vizUnbindPlayer(long handle);
    private native void vizOnSurfaceCreated(long handle);
    private native void vizOnSurfaceChanged(long handle, int w, int h);
    private native void vizOnDrawFrame(long handle, float timeSec);
    private native void vizOnSurfaceDestroyed(long handle);

    /**
     * Loads the native libraries and creates the native visualizer.
     */
    public GLVisualizerController() {
        // The libraries must be loaded before vizCreate, the first native call, runs.
        abMediaPlayer.loadLibrariesOnce(null);
        final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        mUse = lock.readLock();
        mFree = lock.writeLock();
        // Every method treats a zero handle as destroyed, so a zero returned here makes all later
        // calls do nothing.
        mNativeHandle = vizCreate();
    }

    public long   getNativeHandle() {
        mUse.lock();
        try {
            // After destroy this returns zero; a nonzero value can be freed as soon as the lock is
            // released, so callers cannot rely on it staying valid.
            return mNativeHandle;
        } finally {
            mUse.unlock();
        }
    }
    public void   destroy() {
        mFree.lock();
        try {
            // Reading and clearing the handle under the write lock makes repeated destroy calls
            // harmless, because a second call sees zero and skips vizDestroy.
            final long h = mNativeHandle;
            if (h != 0L) {
                vizDestroy(h);
                mNativeHandle = 0L;
            }
        } finally {
            mFree.unlock();
        }
    }

    /**
     * Draws one frame at the given time.
     */
    public void render(float time ) {
        mUse.lock();
        try {
            final long h = mNativeHandle;
            if (h != 0L) {
                vizOnDrawFrame(h, time );
            }
        } finally {
            mUse.unlock();
        }
    }
    public void    resize(int width, int height) {
        mUse.lock();
        try {
            final long h = mNativeHandle;
            if (h != 0L) {
                vizOnSurfaceChanged(h, width, height);
            }
        } finally {
            mUse.unlock();
        }
    }

    /** Loads the vertex shader asset and keeps the asset manager for later mode shaders. */
    public void loadShaders(final AssetManager assets ) {
        mUse.lock();
        try {
            if (assets == null) {
                return;
            }
            final long h = mNativeHandle;
            if (h == 0) {
                return;
            }
            // The manager is stored only when it is non-null and the handle is live; otherwise the
            // manager stored earlier is kept.
            mAssets = assets;
            // If the asset cannot be read, no vertex shader is sent and nothing is reported to the
            // caller.
            final byte[] vert = loadAssetBytes(assets, VERT_SHADER);
            if (vert != null) {
                vizSetVertShader(h, vert);
            }
        } finally {
            mUse.unlock();
        }
    }

    public void setMode(int mode, final String path) {
        mUse.lock();
        try {
            final long h = mNativeHandle;
            if (h == 0) {
                return;
            }
            final AssetManager a = mAssets;
            // With both a stored manager and a path, the mode is set through shader bytes, and if
            // that asset cannot be read nothing at all is sent. Otherwise only the mode number
            // goes native. For example, setMode(2, null) calls vizSetMode(h, 2).
            if (a != null && path != null) {
                final byte[] frag = loadAssetBytes(a, path);
                if (frag != null) {
                    vizSetModeShader(h, mode, frag);
                }
            } else {
                vizSetMode(h, mode);
            }
        } finally {
            mUse.unlock();
        }
    }

    public void setUserParams(
            float p0,
            float p1,
            float p2,
            float p3,
            float p4,
            float p5,
            float p6,
            float p7) {
        mUse.lock();
        try {
            final long h = mNativeHandle;
            if (h != 0L) {
                vizSetUserParams(h, p0, p1, p2, p3, p4, p5, p6, p7);
            }
        } finally {
            mUse.unlock();
        }
    }

    public void setCustomShader(final String fragmentSource) {
        mUse.lock();
        try {
            final long h = mNativeHandle;
            // A null or empty source is ignored without any native call.
            if (h != 0L && fragmentSource != null && !fragmentSource.isEmpty()) {
                vizSetCustomShader(h, fragmentSource);
            }
        } finally {
            mUse.unlock();
        }
    }

    /**
     * Reads the whole asset into a byte array, or returns null if it cannot be read.
     */
    private static byte[] loadAssetBytes(final AssetManager assets, final String filename) {
        try {
            // try-with-resources closes the stream on every path, and an IOException from open or
            // read leads to the null return below.
            try (final InputStream inputStream = assets.open(filename)) {
                final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                int nRead;
                // Each read takes at most 4096 bytes, and the buffer grows as needed. A 10000-byte
                // asset read in full chunks arrives as 4096 + 4096 + 1808 bytes.
                final byte[] data = new byte[4096];
                while ((nRead = inputStream.read(data)) != -1) {
                    buffer.write(data, 0, nRead);
                }
                return buffer.toByteArray();
            }
        } catch (final IOException ignored) {
        }
        return null;
    }

    public void    pause() {
        mUse.lock();
        try {
            final long h = mNativeHandle;
            if (h != 0L) {
                vizPause(h);
            }
        } finally {
            mUse.unlock();
        }
    }
    public void    resume() {
        mUse.lock();
        try {
            final long h = mNativeHandle;
            if (h != 0L) {
                vizResume(h);
            }
        } finally {
            mUse.unlock();
        }
    }

    public void    bindPlayer(final abMediaPlayer player) {
        mUse.lock();
        try {
            final long h = mNativeHandle;
            if (h != 0L) {
                // The player is passed exactly as given, including null.
                vizBindPlayer(h, player);
            }
        } finally {
            mUse.unlock();
        }
    }

    public String getCompileError() {
        mUse.lock();
        try {
            final long h = mNativeHandle;
            // Once the handle is zero, the native call is skipped and an empty string comes back
            // instead.
            return h != 0L ? vizGetCompileError(h) : "";
        } finally {
            mUse.unlock();
        }
    }

    public void    unbindPlayer() {
        mUse.lock();
        try {
            final long h = mNativeHandle;
            if (h != 0L) {
                vizUnbindPlayer(h);
            }
        } finally {
            mUse.unlock();
        }
    }

    public void    onSurfaceCreated() {
        mUse.lock();
        try {
            final long h = mNativeHandle;
            if (h != 0L) {
                vizOnSurfaceCreated(h);
            }
        } finally {
            mUse.unlock();
        }
    }

    public void    onSurfaceDestroyed() {
        mUse.lock();
        try {
            final long h = mNativeHandle;
            if (h != 0L) {
                // This runs under the read lock like the other surface calls, so a concurrent
                // destroy waits until it returns.
                vizOnSurfaceDestroyed(h);
            }
        } finally {
            mUse.unlock();
        }
    }

    public void setSensitivity(float sensitivity) {
        mUse.lock();
        try {
            final long h = mNativeHandle;
            if (h != 0L) {
                vizSetSensitivity(h, sensitivity);
            }
        } finally {
            mUse.unlock();
        }
    }
}
