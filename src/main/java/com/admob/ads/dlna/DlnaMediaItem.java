/*
 * Holds fixed metadata for one ContentDirectory entry, as delivered to a MediaBrowseListener
 * during DlnaReceiver.browse. The media kind is taken from two sources, the MIME type prefix and
 * the UPnP class string, and either one alone is enough. Folder status is a separate flag passed
 * in and is not derived from either source.
 */
package com.admob.ads.dlna;

/**
 * Model of a single UPnP/DLNA ContentDirectory item.
 */
public final class DlnaMediaItem {

	private final String mId, mParentId;
	private final String mTitle, mUrl, mMimeType, mUpnpClass;
	private final long mSize, mDurationMs;
	private final String mAlbum, mArtist;
	private final String mThumbnailUrl;
	private final String mResolution, mDate;
	private final int mChildCount;
	private final boolean mIsFolder;

	/**
	 * The parameter named type becomes mUpnpClass, the string that classContains searches. Numbers
	 * are stored unchanged; nothing here marks unknown size or duration.
	 */
	public DlnaMediaItem(final String id, final String parentId,
	                     final String title,
	                     final String url, final String mimeType, final String type,
	                     final long size, final long durationMs,
	                     final String album, final String artist,
	                     final String thumbnailUrl, final String resolution, final String date,
	                     final int childCount, final boolean isFolder) {
		mId = id;
		mParentId = parentId;

		mTitle = title;
		mUrl = url;
		mMimeType = mimeType;
		mUpnpClass = type;

		mSize = size;
		mDurationMs = durationMs;

		mAlbum = album;
		mArtist = artist;

		mThumbnailUrl = thumbnailUrl;

		mResolution = resolution;
		mDate = date;

		mChildCount = childCount;
		mIsFolder = isFolder;
	}

	/**
	 * Substring match, so "object.item.videoItem.movie" contains "videoItem" and counts as video.
	 * A null class never matches.
	 */
	private boolean classContains(final String fragment) {
		final String type = mUpnpClass;
		return type != null && type.contains(fragment);
	}

	/**
	 * Prefix test on the MIME type, e.g. "audio/mpeg" starts with "audio/". It is case-sensitive,
	 * and a null MIME type never matches.
	 */
	private boolean startsWith(final String fragment) {
		final String mime = mMimeType;
		return mime != null && mime.startsWith(fragment);
	}

	public final String getAlbum() {
		return mAlbum;
	}

	public final String getArtist() {
		return mArtist;
	}

	public final int getChildCount() {
		return mChildCount;
	}

	public final String getDate() {
		return mDate;
	}

	public final long getDurationMs() {
		return mDurationMs;
	}

	public final String getId() {
		return mId;
	}

	public final String getMimeType() {
		return mMimeType;
	}

	@SuppressWarnings("unused")
	public final String getParentId() {
		return mParentId;
	}

	public final String getResolution() {
		return mResolution;
	}

	public final long getSize() {
		return mSize;
	}

	public final String getThumbnailUrl() {
		return mThumbnailUrl;
	}

	public final String getTitle() {
		return mTitle;
	}

	@SuppressWarnings("unused")
	public final String getUpnpClass() {
		return mUpnpClass;
	}

	public final String getUrl() {
		return mUrl;
	}

	/**
	 * The kind checks are not exclusive. MIME "video/mp4" with class "object.item.audioItem" makes
	 * both isAudio and isVideo true.
	 */
	public final boolean isAudio() {
		return startsWith("audio/") || classContains("audioItem");
	}

	public final boolean isFolder() {
		return mIsFolder;
	}

	public final boolean isImage() {
		return startsWith("image/") || classContains("imageItem");
	}

	public final boolean isVideo() {
		return startsWith("video/") || classContains("videoItem");
	}

	@Override
	public String toString() {
		// Shows "folder" in place of the MIME type for folder entries.
		return "DlnaMediaItem{" + mTitle + ", " + (mIsFolder ? "folder" : mMimeType) + '}';
	}
}
