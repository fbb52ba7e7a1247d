/*
 * Wraps a native media-server handle so that every Java call takes one lock and checks the handle
 * before it reaches native code. The constructor creates the handle. start and stop switch serving
 * on and off. release stops the server if needed, frees the handle and zeroes it. After that every
 * method returns a fixed fallback instead of calling native code. The media, subtitle, thumbnail,
 * identity and advertisement methods pass straight through to their native counterparts, and a
 * zero handle is the one shared marker that the server is gone.
 */
package com.admob.ads.dlna;

import unnamed.ContextChecker;
import unnamed.Log2;

/**
 * Wraps the native DLNA media server from the {@code sdvr} library.
 * All calls go through one lock and do nothing once the server is released.
 */
public final class DlnaServer {

    static {
        // If the library fails to load, the error is only logged and the class still initializes;
        // any native method called later then fails with UnsatisfiedLinkError.
        try {
            System.loadLibrary("sdvr");
        } catch (UnsatisfiedLinkError e) {
            ContextChecker.warn("Failed to load sdvr", e);
        }
    }

    // ------------------------------------------------------------------
    // Native methods
    // ------------------------------------------------------------------
    private native long nativeCreate(String friendlyName, int port, String bindIp, String uuid);
    private native int  nativeStart(long handle);
    private native void nativeStop(long handle);
    private native void nativeFree(long handle);
    private native void nativeSetBindIp(long handle, String bindIp);
    private native int  nativeAddFolder(long handle, String fsPath, String displayName, String parentId);
    private native int  nativeAddMedia(long handle, String filePath, String displayName,
                                       String mimeType, String parentId);
    private native int  nativeAddMediaWithMetadata(long handle, String filePath, String displayName,
                                                   String mimeType, String parentId, String artist,
                                                   String album, String genre,
                                                   long size, int duration, int width, int height);
    private native int  nativeRemoveMedia(long handle, String filePath);
    private native void nativeClearMedia(long handle);
    private native int  nativeSetSubtitle(long handle, String filePath, String subFsPath);
    private native int  nativeSetThumbnail(long handle, String filePath, String thumbFsPath);
    private native void nativeSetModelInfo(long handle, String modelName, String modelNumber,
                                           String manufacturer);
    private native void nativeSetAdvertisementInterval(long handle, int intervalSeconds);
    private native void nativeNotifySystemUpdate(long handle);
    private native int  nativeGetMediaCount(long handle);
    private native String nativeGetUuid(long handle);
    private native String nativeGetUrl(long handle);
    private native int  nativeSetUuidFile(long handle, String uuidPath);
    private native int  nativeGetAdvertisementInterval(long handle);

    // ------------------------------------------------------------------
    // State
    // ------------------------------------------------------------------
    private final Object mLock = new Object();
    /**
     * The native server pointer; zero means creation failed or release has run. Every method tests
     * it under mLock before any native call, so a freed pointer is never passed back into native
     * code.
     */
    private long mNativeHandle;	
    /**
     * True only after nativeStart returned 0, and until stop or release clears it. start uses it
     * to skip a second native start, and stop uses it to skip stopping an idle server.
     */
    private boolean mRunning;


    /**
     * Creates the native server; a {@code null} friendly name is passed as an empty string.
     */
    public DlnaServer(String friendlyName, int port, String bindIp, String uuid) {
        // Only friendlyName is replaced when null; bindIp and uuid reach native code as given, and
        // the two-argument constructor passes null for both.
        mNativeHandle = nativeCreate(friendlyName == null ? "" : friendlyName,
                                     port,
                                     bindIp,
                                     uuid);
        // A zero handle aborts construction after logging, so callers never receive an instance
        // whose handle started at zero.
        if (mNativeHandle == 0) {
        	Log2.fail("Native DLNA server could not be created");
        	throw null;
        }
    }

    public DlnaServer(String friendlyName, int port) {
        this(friendlyName, port, null, null);
    }

    /**
     * Returns -1 when released, and 0 when already running without a second native call; otherwise
     * it returns nativeStart's result. mRunning becomes true only for 0, so a failed start can
     * simply be retried.
     */
    public int start() {
        synchronized (mLock) {
            if (mNativeHandle == 0)
            	return -1;
            if (mRunning)
            	return 0;
            int ret = nativeStart(mNativeHandle);
            mRunning = (ret == 0);
            return ret;
        }
    }

    /**
     * Does nothing when released or not running. mRunning is cleared after nativeStop whatever
     * happened there, since nativeStop reports nothing.
     */
    public void stop() {
        synchronized (mLock) {
            if (mNativeHandle == 0 || !mRunning)
            	return;
            nativeStop(mNativeHandle);
            mRunning = false;
        }
    }

    /**
     * Stops a running server before nativeFree, then zeroes the handle. A second call therefore
     * returns at once, and every other method falls back to its released value.
     */
    public void release() {
        synchronized (mLock) {
            if (mNativeHandle == 0)
            	return;
            if (mRunning) {
                nativeStop(mNativeHandle);
                mRunning = false;
            }
            nativeFree(mNativeHandle);
            mNativeHandle = 0;
        }
    }

    /**
     * Ignored after release, and no result is reported, unlike the add methods.
     */
    public void setBindIp(String ip) {
        synchronized (mLock) {
            if (mNativeHandle == 0) {
            	return;
            }
            nativeSetBindIp(mNativeHandle, ip);
        }
    }

    // ------------------------------------------------------------------
    // Media management
    // ------------------------------------------------------------------

    public int addMedia(String fsPath, String displayName, String mimeType, String parentId) {
        // -1 signals a released server; any other value is nativeAddMedia's own result, which this
        // class passes back without reading it.
        synchronized (mLock) {
            if (mNativeHandle == 0)
            	return -1;
            return nativeAddMedia(mNativeHandle, fsPath, displayName, mimeType, parentId);
        }
    }

    /**
     * Add a media file with extended metadata.
     *
     * @param size       file size in bytes
     * @param durationMs duration
     * @param width      video/image width in pixels
     * @param height     video/image height in pixels
     */
    public int addMediaWithMetadata(String fsPath, String displayName, String mimeType,
                                     String parentId, String artist, String album, String genre,
                                     long size, int durationMs, int width, int height) {
        // durationMs is forwarded unchanged as the native duration argument, and size stays a long
        // across the boundary; the -1 fallback matches addMedia.
        synchronized (mLock) {
            if (mNativeHandle == 0) return -1;
            return nativeAddMediaWithMetadata(mNativeHandle, fsPath, displayName, mimeType, parentId,
                                              artist, album, genre, size, durationMs, width, height);
        }
    }

    public int addFolder(String fsPath, String displayName, String parentId) {
        synchronized (mLock) {
            if (mNativeHandle == 0) return -1;
            return nativeAddFolder(mNativeHandle, fsPath, displayName, parentId);
        }
    }

    /**
     * Identifies the item by its filesystem path, the same kind of key setSubtitle and
     * setThumbnail use; it returns -1 after release.
     */
    public int removeMedia(String fsPath) {
        synchronized (mLock) {
            if (mNativeHandle == 0) return -1;
            return nativeRemoveMedia(mNativeHandle, fsPath);
        }
    }

    /**
     * A no-op after release, with nothing reported back.
     */
    public void clearMedia() {
        synchronized (mLock) {
            if (mNativeHandle == 0) return;
            nativeClearMedia(mNativeHandle);
        }
    }

    /**
     * Returns 0 after release, which callers cannot tell apart from a server that has no media.
     */
    public int getMediaCount() {
        synchronized (mLock) {
            if (mNativeHandle == 0) return 0;
            return nativeGetMediaCount(mNativeHandle);
        }
    }

    // ------------------------------------------------------------------
    // Subtitles
    // ------------------------------------------------------------------

    /**
     * Set a subtitle file for a media item.
     *
     * @param mediaFsPath  the filesystem path of the media file (used as key)
     * @param subFsPath    the filesystem path of the subtitle file
     * @return the native result, or -1 when the server was released
     */
    public int setSubtitle(String mediaFsPath, String subFsPath) {
        synchronized (mLock) {
            if (mNativeHandle == 0) return -1;
            return nativeSetSubtitle(mNativeHandle, mediaFsPath, subFsPath);
        }
    }

    // ------------------------------------------------------------------
    // Thumbnails
    // ------------------------------------------------------------------

    /**
     * Set a thumbnail/cover image for a media item.
     *
     * @param mediaFsPath  the filesystem path of the media file (used as key)
     * @param thumbFsPath  the filesystem path of the thumbnail image
     * @return the native result, or -1 when the server was released
     */
    public int setThumbnail(String mediaFsPath, String thumbFsPath) {
        synchronized (mLock) {
            if (mNativeHandle == 0) return -1;
            return nativeSetThumbnail(mNativeHandle, mediaFsPath, thumbFsPath);
        }
    }

    // ------------------------------------------------------------------
    // Device identity
    // ------------------------------------------------------------------

    public void setModelInfo(String modelName, String modelNumber, String manufacturer) {
        // Ignored after release; the three strings go to native code unchecked.
        synchronized (mLock) {
            if (mNativeHandle == 0) return;
            nativeSetModelInfo(mNativeHandle, modelName, modelNumber, manufacturer);
        }
    }

    /**
     * Set the UUID persistence file.
     *
     * @param uuidFsPath  path to a file where the UUID will be persisted
     * @return true when the native call returns 0, false otherwise or when released
     */
    public boolean setUuidFile(String uuidFsPath) {
        synchronized (mLock) {
            if (mNativeHandle == 0) return false;
            return nativeSetUuidFile(mNativeHandle, uuidFsPath) == 0;
        }
    }
    
    /**
     * null only when released; otherwise it returns whatever string the native side reports.
     */
    public String getUuid() {
        synchronized (mLock) {
            return (mNativeHandle != 0) ? nativeGetUuid(mNativeHandle) : null;
        }
    }

    /**
     * Get the server's URL.
     *
     * @return the server URL, or null
     */
    public String getUrl() {
        // After release this returns null without any native call.
        synchronized (mLock) {
            return (mNativeHandle != 0) ? nativeGetUrl(mNativeHandle) : null;
          }
    }

    // ------------------------------------------------------------------
    // Advertisement
    // ------------------------------------------------------------------

    public void setAdvertisementInterval(int seconds) {
        // seconds is not range-checked here; zero or negative values go straight to native code,
        // and the call is ignored after release.
        synchronized (mLock) {
            if (mNativeHandle == 0) return;
            nativeSetAdvertisementInterval(mNativeHandle, seconds);
        }
    }

    /**
     * -1 stands for a released server; otherwise it returns the native value.
     */
    public int getAdvertisementInterval() {
        synchronized (mLock) {
            return (mNativeHandle != 0) ? nativeGetAdvertisementInterval(mNativeHandle) : -1;
        }
    }

    /**
     * Tell the native server that the content has changed.
     */
    public void notifySystemUpdate() {
        // Does nothing after release.
        synchronized (mLock) {
            if (mNativeHandle == 0) return;
            nativeNotifySystemUpdate(mNativeHandle);
        }
    }

    /**
     * Reads only mRunning, which release also clears, so this reports false after release. Taking
     * the lock makes the read see the latest start, stop or release.
     */
    public boolean isRunning() {
        synchronized (mLock) {
            return mRunning;
        }
    }
}
