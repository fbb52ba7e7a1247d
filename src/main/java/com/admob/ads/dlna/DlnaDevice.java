/*
 * Holds the fixed description of one discovered device: its identity, descriptive text and the
 * control and event URLs of its services. DlnaReceiver.getDevices hands out arrays of these from
 * its native discovery calls. Whether a device acts as renderer or server depends only on which
 * control URLs are non-null.
 */
package com.admob.ads.dlna;

/**
 * Model of a discovered DLNA/UPnP MediaRenderer/MediaServer device.
 * Input for controllers and renderers.
 */
public final class DlnaDevice {

	private final String mUuid;
	private final String mFriendlyName, mLocation;
	private final String mManufacturer, mModelName;
	private final String mBaseUrl;
	private final String mContentDirectoryControlUrl;
	private final String mAvTransportControlUrl;
	private final String mAvTransportEventUrl;
	private final String mRenderingControlUrl;

	/**
	 * Stores every argument as given, with no null checks. A null control URL is meaningful,
	 * because isRenderer and isServer decide the device roles from it.
	 */
	public DlnaDevice(final String uuid, final String friendlyName, final String location, final String manufacturer, final String modelName,
	           final String baseUrl, final String contentDirectoryControlUrl, final String avTransportControlUrl,
	           final String avTransportEventUrl, final String renderingControlUrl) {
		mUuid = uuid;
		mFriendlyName = friendlyName;
		mLocation = location;
		mManufacturer = manufacturer;
		mModelName = modelName;
		mBaseUrl = baseUrl;
		mContentDirectoryControlUrl = contentDirectoryControlUrl;
		mAvTransportControlUrl = avTransportControlUrl;
		mAvTransportEventUrl = avTransportEventUrl;
		mRenderingControlUrl = renderingControlUrl;
	}

	public final String getAvTransportControlUrl() {
		return mAvTransportControlUrl;
	}

	public final String getAvTransportEventUrl() {
		return mAvTransportEventUrl;
	}

	@SuppressWarnings("unused")
	public final String getBaseUrl() {
		return mBaseUrl;
	}

	public final String getContentDirectoryControlUrl() {
		return mContentDirectoryControlUrl;
	}

	public final String getFriendlyName() {
		return mFriendlyName;
	}

	@SuppressWarnings("unused")
	public final String getLocation() {
		return mLocation;
	}

	@SuppressWarnings("unused")
	public final String getManufacturer() {
		return mManufacturer;
	}

	@SuppressWarnings("unused")
	public final String getModelName() {
		return mModelName;
	}

	public final String getRenderingControlUrl() {
		return mRenderingControlUrl;
	}

	@SuppressWarnings("unused")
	public final String getUuid() {
		return mUuid;
	}

	/**
	 * Any non-null value counts, even an empty string, since only the null check is made.
	 */
	public final boolean isRenderer() {
		/* A renderer is recognized by its AVTransport control URL. */
		return mAvTransportControlUrl != null;
	}

	/**
	 * A device can be both server and renderer when both control URLs are set; the two checks are
	 * independent.
	 */
	@SuppressWarnings("unused")
	public final boolean isServer() {
		/* A server is recognized by its ContentDirectory control URL. */
		return mContentDirectoryControlUrl != null;
	}

	@Override
	public String toString() {
		// Builds a debug string from name, manufacturer, model and the two role flags. Null fields
		// print as "null" through string concatenation.
		return "DlnaDevice{" + mFriendlyName + ", " + mManufacturer + ' ' + mModelName
				+ ", server=" + isServer() + ", renderer=" + isRenderer() + '}';
	}
}
