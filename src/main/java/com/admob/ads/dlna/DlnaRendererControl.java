/*
 * Sends playback, volume, mute, seek and event-subscription commands to a renderer, using the
 * native handle owned by a DlnaReceiver. Every command takes the handle with acquireHandle and
 * returns a fixed fallback when it is zero. It calls releaseHandle in a finally block, so a
 * concurrent DlnaReceiver.release waits for the command to finish before freeing. Transport state
 * changes come from native code through onNativeTransportStateChanged and go to the
 * TransportStateListener set at that moment. The control keeps no handle of its own, so once the
 * receiver is released every method returns its fallback.
 */
package com.admob.ads.dlna;

import unnamed.ContextChecker;
import unnamed.Log2;

/**
 * Sends commands to selected MediaRenderer.
 */
public final class DlnaRendererControl {

	// UPnP classes of media items.
	public static final String CLASS_IMAGE = "object.item.imageItem.photo",
			CLASS_AUDIO = "object.item.audioItem.musicTrack",
			CLASS_VIDEO = "object.item.videoItem";

	// Transport state reported when the event subscription is lost.
	public static final String STATE_SUBSCRIPTION_LOST = "SUBSCRIPTION_LOST";

	/**
	 * Owner of the native handle; this class borrows it per call and never frees it.
	 */
	private final DlnaReceiver mReceiver;

	/**
	 * Volatile so a callback on another thread sees the listener set by setTransportStateListener
	 * without taking a lock.
	 */
	private volatile TransportStateListener mStateListener;

	static {
		// A failure is only logged; the native methods below then throw UnsatisfiedLinkError when
		// called.
		try {
			System.loadLibrary("sdvr");
		} catch (final UnsatisfiedLinkError e) {
			ContextChecker.logError("Failed to load sdvr", e);
		}
	}

	public DlnaRendererControl(final DlnaReceiver receiver) {
		// Rejects a null receiver at construction, so every later method can use mReceiver without
		// a check.
		if (receiver == null) {
			Log2.fail("receiver == null");
			throw new NullPointerException();
		}
		mReceiver = receiver;
	}

	/**Callback implementation for native library.*/
	@SuppressWarnings("UnusedDeclaration")
	private void onNativeTransportStateChanged(final String state) {
		// Unlike DlnaReceiver's callbacks, a null state is passed on unchanged. Exceptions from
		// the listener are swallowed so they do not return into native code.
		final TransportStateListener listener = mStateListener;
		if (listener != null) try {
			listener.onTransportStateChanged(state);
		} catch (RuntimeException ignored) {}
	}

	/**
	 * Check if the device has mute enabled.
	 *
	 * @return True if mute is enabled; false otherwise or if the receiver is released.
	 * @see #setMute(String, boolean)
	 */
	public boolean getMute(final String instanceId) {
		// false serves both for "not muted" and for a released receiver, so callers cannot tell
		// the two apart from this value.
		final long handle = mReceiver.acquireHandle();
		if (handle == 0) return false;
		try {
			return nativeGetMute(handle, instanceId);
		} finally {
			mReceiver.releaseHandle();
		}
	}

	/**
	 * Get current position in the playing media.
	 *
	 * @return Native position values, or null if the receiver is released.
	 * @see #setAvTransportUri(String, String, String, String, String, long, String)
	 * @see #seek(String, long)
	 */
	public long[] getPositionInfo(final String instanceId) {
		// Null means the receiver was released; otherwise the native array is returned as is.
		final long handle = mReceiver.acquireHandle();
		if (handle == 0) return null;
		try {
			return nativeGetPositionInfo(handle, instanceId);
		} finally {
			mReceiver.releaseHandle();
		}
	}

	/**
	 * Get current media playback state.
	 *
	 * @return Transport state, or null if the receiver is released.
	 * @see #setAvTransportUri(String, String, String, String, String, long, String)
	 */
	public String getTransportInfo(final String instanceId) {
		final long handle = mReceiver.acquireHandle();
		if (handle == 0) return null;
		try {
			return nativeGetTransportInfo(handle, instanceId);
		} finally {
			mReceiver.releaseHandle();
		}
	}

	/**
	 * Get the current volume.
	 *
	 * @return Volume, or -1 if the receiver is released.
	 * @see #setVolume(String, int)
	 */
	public int getVolume(final String instanceId) {
		final long handle = mReceiver.acquireHandle();
		// -1 stands for a released receiver; a native result is returned unchanged.
		if (handle == 0) return -1;
		try {
			return nativeGetVolume(handle, instanceId);
		} finally {
			mReceiver.releaseHandle();
		}
	}

	/**
	 * Pause the currently playing media.
	 *
	 * @return Native result, or -1 if the receiver is released.
	 * @see #play(String)
	 * @see #stop(String)
	 */
	public int pause(final String instanceId) {
		final long handle = mReceiver.acquireHandle();
		if (handle == 0) return -1;
		try {
			return nativePause(handle, instanceId);
		} finally {
			mReceiver.releaseHandle();
		}
	}

	/**
	 * Starts playing selected media item.
	 *
	 * @return Native result, or -1 if the receiver is released.
	 * @see #pause(String)
	 * @see #stop(String)
	 */
	public int play(final String instanceId) {
		final long handle = mReceiver.acquireHandle();
		if (handle == 0) return -1;
		try {
			return nativePlay(handle, instanceId);
		} finally {
			mReceiver.releaseHandle();
		}
	}

	/**
	 * Seeks inside the currently playing media.
	 *
	 * @param targetMs Target position.
	 * @return Native result, or -1 if the receiver is released.
	 */
	public int seek(final String instanceId, final long targetMs) {
		final long handle = mReceiver.acquireHandle();
		if (handle == 0) return -1;
		try {
			// targetMs is passed through unchanged to the native seek.
			return nativeSeek(handle, instanceId, targetMs);
		} finally {
			mReceiver.releaseHandle();
		}
	}

	/**
	 * Enable/disable muted sound for the device.
	 *
	 * @param enable Selected mute state, true for muted.
	 * @return Native result, or -1 if the receiver is released.
	 * @see #getMute(String)
	 */
	public int setMute(final String instanceId, final boolean enable) {
		final long handle = mReceiver.acquireHandle();
		if (handle == 0) return -1;
		try {
			return nativeSetMute(handle, instanceId, enable);
		} finally {
			mReceiver.releaseHandle();
		}
	}

	/**
	 * Sets the URI of the media to play.
	 *
	 * @return Native result, or -1 if the receiver is released.
	 * @see #getTransportInfo(String)
	 */
	public int setAvTransportUri(final String instanceId, final String uri, final String meta,
	                             final String upnpClass, final String mimeType, final long duration, final String fileName,
	                             final String sourceToken, final String hash) {
		final long handle = mReceiver.acquireHandle();
		if (handle == 0) return -1;
		try {
			// All arguments pass through unchanged; sourceToken and hash are null when the shorter
			// overload is used.
			return nativeSetAvTransportUri(handle, instanceId, uri, meta, upnpClass, mimeType, duration, fileName, sourceToken, hash);
		} finally {
			mReceiver.releaseHandle();
		}
	}

	/**
	 * Subscribes to renderer events; state changes go to the TransportStateListener.
	 *
	 * @return Native result, or -1 if the URL is null or the receiver is released.
	 * @see #unsubscribeEvents()
	 */
	@SuppressWarnings("UnusedReturnValue")
	public int subscribeEvents(final String broadcastUrl) {
		// Checked before acquiring, so a null URL never touches the use count.
		if (broadcastUrl == null)
			return -1;

		final long handle = mReceiver.acquireHandle();
		if (handle == 0) return -1;
		try {
			return nativeSubscribeEvents(handle, broadcastUrl);
		} finally {
			mReceiver.releaseHandle();
		}
	}

	/**
	 * Stops playback.
	 *
	 * @return Native result, or -1 if the receiver is released.
	 */
	public int stop(final String instanceId) {
		final long handle = mReceiver.acquireHandle();
		if (handle == 0) return -1;
		try {
			return nativeStop(handle, instanceId);
		} finally {
			mReceiver.releaseHandle();
		}
	}

	/**
	 * Cancels the event subscription.
	 *
	 * @see #subscribeEvents(String)
	 */
	public void unsubscribeEvents() {
		final long handle = mReceiver.acquireHandle();
		// Does nothing once the receiver is released, since there is no result to report.
		if (handle == 0) return;
		try {
			nativeUnsubscribeEvents(handle);
		} finally {
			mReceiver.releaseHandle();
		}
	}

	/**
	 * Shorter form that forwards with null for sourceToken and hash.
	 */
	public int setAvTransportUri(final String instanceId, final String uri, final String meta,
	                             final String upnpClass, final String mimeType, final long duration, final String fileName) {
		return setAvTransportUri(instanceId, uri, meta, upnpClass, mimeType, duration, fileName, null, null);
	}

	private native int nativeSetAvTransportUri(long handle, String instanceId, String uri, String meta,
	                                           String upnpClass, String mimeType, long duration, String fileName, String sourceToken, String hash);

	/**
	 * Set the volume.
	 *
	 * @param volume Desired volume.
	 * @return Native result, or -1 if the receiver is released.
	 * @see #getVolume(String)
	 */
	public int setVolume(final String instanceId, final int volume) {
		final long handle = mReceiver.acquireHandle();
		if (handle == 0) return -1;
		try {
			// The volume is passed unchecked; no range is enforced on this side.
			return nativeSetVolume(handle, instanceId, volume);
		} finally {
			mReceiver.releaseHandle();
		}
	}

	/**
	 * Called from onNativeTransportStateChanged with the state string as native code gives it;
	 * RuntimeExceptions thrown here are discarded.
	 */
	public interface TransportStateListener {
		void onTransportStateChanged(String newState);
	}

	/**
	 * Sets the listener for transport state changes.
	 */
	public void setTransportStateListener(final TransportStateListener listener) {
		// Takes effect from the next callback on. Releasing the receiver does not clear it, unlike
		// DlnaReceiver's discovery listener.
		mStateListener = listener;
	}

	//// Native methods ////

	private native boolean nativeGetMute(long handle, String instanceId);

	private native long[] nativeGetPositionInfo(long handle, String instanceId);

	private native String nativeGetTransportInfo(long handle, String instanceId);

	private native int nativeGetVolume(long handle, String instanceId);

	private native int nativePause(long handle, String instanceId);

	private native int nativePlay(long handle, String instanceId);

	private native int nativeSeek(long handle, String instanceId, long targetMS);

	private native int nativeSetMute(long handle, String instanceId, boolean enable);

	private native int nativeSetVolume(long handle, String instanceId, int volume);

	private native int nativeStop(long handle, String instanceId);

	private native int nativeSubscribeEvents(long handle, String broadcastUrl);

	private native void nativeUnsubscribeEvents(long handle);
}
