/*
 * Owns one native receiver handle, created in the constructor and freed in release(), and wraps
 * discovery, device listing and content browsing around it. Native code calls back into
 * onDeviceDiscovered and onDeviceLost, which forward to the listener set at that moment. Calls
 * that may overlap a release from another thread follow the acquireHandle/releaseHandle protocol:
 * mInUse counts active users under mLock, and release() waits for it to reach zero before freeing.
 * DlnaRendererControl borrows the same handle through that protocol. mDiscovering records whether
 * discovery was started successfully, so start, stop and rescan can skip native calls that do not
 * apply.
 */
package com.admob.ads.dlna;

import unnamed.ContextChecker;
import unnamed.Log2;

/**
 * Discovers DLNA/UPnP devices and browses their content through a native receiver handle.
 */
public final class DlnaReceiver {

	static {
		// A load failure is only logged, so the class still initializes; the first native call
		// then throws UnsatisfiedLinkError.
		try {
			System.loadLibrary("sdvr");
		} catch (final UnsatisfiedLinkError e) {
			ContextChecker.logError("Failed to load sdvr", e);
		}
	}

	//// Callbacks to synchronize native data at run-time ////

	/**
	 * Callback for asynchronous UPnP devices discovery.
	 *
	 * @see DlnaReceiver#setDeviceDiscoveryListener(DeviceDiscoveryListener)
	 */
	public interface DeviceDiscoveryListener {
		public void onDeviceDiscovered(DlnaDevice device);

		public void onDeviceLost(String uuid);
	}

	/**
	 * Receives each item returned by browse().
	 */
	public interface MediaBrowseListener {
		/**
		 * @param item Browsed media item.
		 * @see DlnaReceiver#browse(String, String, int, int, MediaBrowseListener)
		 */
		public void onMediaItem(DlnaMediaItem item);
	}

	/**
	 * Returned from browse(): count of returned and matched items.
	 *
	 * @see DlnaReceiver#browse(String, String, int, int, DlnaReceiver.MediaBrowseListener)
	 */
	public static final class BrowseResult {

		public final int totalMatches;
		public final int numberReturned;

		/**
		 * Takes the returned count first and total matches second, the same order as the
		 * two-element array that browse() reads from native code.
		 */
		public BrowseResult(final int numberReturned, final int totalMatches) {
			this.numberReturned = numberReturned;
			this.totalMatches = totalMatches;
		}
	}

	//// Main part of the class ////

	/**
	 * Native receiver handle, zero once released.
	 */
	private long mNativeHandle;

	/**
	 * Listener of discovery events, cleared in release().
	 */
	private volatile DeviceDiscoveryListener mListener;

	/**
	 * Also the monitor that release() waits on and that releaseHandle() notifies.
	 */
	private final Object
					/**
					 * Synchronizes all critical operations between all threads.
					 */
					mLock = new Object();

	/**
	 * Counts all enters to critical sections, so release() can wait until all of them will leave.
	 */
	private int mInUse;

	/**
	 * Is set true only once in {@link #release} to prevent multiple free in concurrency.
	 */
	private boolean mReleasing,
	// Current state of discovery for API request.
					mDiscovering;

	/**
	 * Throws NullPointerException when native creation yields zero, so any constructed receiver
	 * starts with a non-zero handle.
	 */
	public DlnaReceiver() {
		if ((mNativeHandle = nativeCreate()) == 0) {
			Log2.error("Native DLNA receiver could not be created");
			throw new NullPointerException();
		}
	}

	/**
	 * Callback implementation for native library.
	 */
	@SuppressWarnings("UnusedDeclaration")
	private void onDeviceDiscovered(final DlnaDevice device) {
		// Reads the volatile field once, so a concurrent release() clearing it cannot null it
		// between the check and the call. Exceptions from the listener are swallowed and never
		// reach the native caller.
		final DeviceDiscoveryListener listener = mListener;
		if (listener != null && device != null) try {
			listener.onDeviceDiscovered(device);
		} catch (RuntimeException ignored) {}
	}

	/**Callback implementation for native library.*/
	@SuppressWarnings("UnusedDeclaration")
	private void onDeviceLost(final String uuid) {
		// Same single read and exception swallowing as onDeviceDiscovered; a null uuid is dropped.
		final DeviceDiscoveryListener listener = mListener;
		if (listener != null && uuid != null) try {
			listener.onDeviceLost(uuid);
		} catch (RuntimeException ignored) {}
	}

	/**
	 * Marks that this handle will be used by current thread.
	 * <p>
	 * Must be called before any native call with this receiver to prevent free before use.
	 * And must be called releaseHandle() once after its use, even on error.
	 *
	 * @return Non-zero native handle to give to native call, or zero if released.
	 * @see #releaseHandle()
	 */
	public final long acquireHandle() {
		// Mustn't allow usage after release.
		synchronized (mLock) {
			// Refuses once release() has begun, even while the handle is still non-zero, so no new
			// user joins while release waits for mInUse to drain.
			if (mNativeHandle == 0 || mReleasing)
				return 0;
			++mInUse;
			return mNativeHandle;
		}
	}

	/**
	 * Lists content below the given object.
	 *
	 * @param objectId Identifier of the object to browse.
	 * @param mediaListener Mandatory receiver of the browsed items.
	 * @return Counts of returned and matched items, or null on failure.
	 * @see BrowseResult
	 */
	public BrowseResult browse(final String objectId, final String fields, final int startIndex, final int maxCount, final MediaBrowseListener mediaListener) {
		// A null id or listener returns null without touching native code or the use count.
		if (objectId != null && mediaListener != null) {
			final long nativeHandle = acquireHandle();
			if (nativeHandle == 0)
				return null;
			try {
				// Items reach mediaListener during this call. The array must hold exactly two
				// values, returned then matched, e.g. {10, 57} gives numberReturned 10 and
				// totalMatches 57; any other shape yields null.
				final int[] counts = nativeBrowse(nativeHandle, objectId, fields, startIndex, maxCount, mediaListener);
				return counts != null && counts.length == 2
						? new BrowseResult(counts[0], counts[1]) : null;
			} finally {
				// Runs even if nativeBrowse throws, so this call always gives back the use it
				// took.
				releaseHandle();
			}
		} else return null;
	}

	/**
	 * Exports all found devices.
	 *
	 * @return Is always non-null.
	 */
	public DlnaDevice[] getDevices() {
		final DlnaDevice[] devices;
		synchronized (mLock) {
			// Holds mLock for the whole native call instead of acquiring the handle. nativeFree in
			// release() also runs under mLock, so the two cannot overlap.
			devices = mNativeHandle != 0 ? nativeGetDevices(mNativeHandle) : null;
		}
		// A null from native code or a released receiver becomes an empty array.
		return devices != null ? devices : new DlnaDevice[0];
	}

	/**
	 * Checks whether discovery is currently running.
	 */
	public final boolean isDiscovering() {
		synchronized (mLock) {
			return mDiscovering;
		}
	}

	/**
	 * Frees native data, waiting until all acquired handles are released.
	 */
	public void release() {
		synchronized (mLock) {
			// Repeated or concurrent calls return at once; only the first caller goes on to free.
			if (mNativeHandle == 0 || mReleasing)
				return;

			// Stop new usages. Prevent again.
			mReleasing = true;

			// Stop delivering discovery callbacks.
			mListener = null;

			// Blocks until all current usages will finish their jobs.
			boolean interrupted = false;
			for (; mInUse > 0; ) try {
				// wait() gives up mLock, which lets releaseHandle() run and notify. The loop
				// checks mInUse again after every wake-up.
				mLock.wait();
			} catch (final InterruptedException e) {
				// Remembers the interrupt and keeps waiting until all usages finish.
				interrupted = true;
			}
			// Restores the interrupt flag once the wait loop is done.
			if (interrupted)
				Thread.currentThread().interrupt();

			// Disposes for real.
			nativeFree(mNativeHandle);
			// Zero here makes every later call treat the receiver as released.
			mNativeHandle = 0;
			mDiscovering = false;
		}
	}

	/**
	 * Release a native handle that was previously gotten with acquireHandle().
	 *
	 * @see #acquireHandle()
	 */
	public final void releaseHandle() {
		synchronized (mLock) {
			// Wakes waiters only when the count reaches zero. With mInUse 2, the first call leaves
			// 1 and does not notify; the second reaches 0 and wakes release(). A count that would
			// go negative is reset to zero.
			if (--mInUse <= 0) {
				mInUse = 0;
				// If release() called, continues freeing it.
				mLock.notifyAll();
			}
		}
	}

	/**
	 * Searches for devices again.
	 *
	 * @return Native result, or -1 if released or not discovering.
	 */
	public int rescan() {
		synchronized (mLock) {
			// Returns -1 without a native call unless discovery was started successfully and the
			// handle is still live.
			return mNativeHandle != 0 && mDiscovering ? nativeRescan(mNativeHandle) : -1;
		}
	}

	/**
	 * Sets the local IP address to bind to.
	 *
	 * @param ip Local IP address.
	 */
	@SuppressWarnings("unused")
	public void setBindIp(final String ip) {
		synchronized (mLock) {
			if (mNativeHandle != 0)
				nativeSetBindIp(mNativeHandle, ip);
		}
	}

	/**
	 * Register for device discovery events.
	 */
	public void setDeviceDiscoveryListener(final DeviceDiscoveryListener listener) {
		// Not synchronized; the field is volatile instead. A later release() clears it again.
		mListener = listener;
	}

	/**
	 * Starts device discovery.
	 *
	 * @return Zero if ok or already running, native result otherwise, -1 if released.
	 */
	public int startDiscovery() {
		synchronized (mLock) {
			if (mNativeHandle == 0)
				return -1;

			// Already running.
			if (mDiscovering)
				return 0;

			// mDiscovering becomes true only when the native result is zero, so a failed start can
			// simply be called again.
			final int result = nativeStartDiscovery(mNativeHandle);
			mDiscovering = result == 0;
			return result;
		}
	}

	/**
	 * Stops device discovery.
	 */
	public void stopDiscovery() {
		synchronized (mLock) {
			if (mNativeHandle != 0 && mDiscovering) {
				nativeStopDiscovery(mNativeHandle);
				mDiscovering = false;
			}
		}
	}

	//// Native life-time functions ////

	/**
	 * Creates and initializes all native structures.
	 *
	 * @return Non-zero instance handle or zero on failure.
	 */
	private native long nativeCreate();

	/**
	 * Frees the native receiver.
	 *
	 * @param nativeHandle A handle returned by nativeCreate().
	 */
	private native void nativeFree(long nativeHandle);

	//// Native service ////

	private native int[] nativeBrowse(long nativeHandle, String objectId, String fields, int startIndex, int maxCount, MediaBrowseListener listener);

	private native DlnaDevice[] nativeGetDevices(long nativeHandle);

	private native int nativeRescan(long nativeHandle);

	private native void nativeSetBindIp(long nativeHandle, String ip);

	private native int nativeStartDiscovery(long nativeHandle);

	private native void nativeStopDiscovery(long nativeHandle);
}
