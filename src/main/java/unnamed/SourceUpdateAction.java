/*
 * Edit step that points an existing clip at a different source and offset range. apply finds the
 * clip by id and works out its fit scale on the project canvas for the old offsets and for the new
 * ones. It then multiplies both transform axes by the old-to-new ratio and copies in the new
 * source fields. If the clip is missing or not of type 2, it returns false and changes nothing.
 */
package unnamed;

import android.net.Uri;

/**
 * Repoint an existing clip at a new source file. The crop is reset and the
 * transform is rescaled so the new source keeps the old fit on the canvas.
 */
public final class SourceUpdateAction implements EditCallback {
	public final String clipId;
	public final String uri;
	public final long fileSize;
	public final String displayName;
	public final int startOffset;
	public final int endOffset;

	public SourceUpdateAction(String clipId, int startOffset, int endOffset,
			String uri, long fileSize, String displayName) {
		this.clipId = clipId;
		this.startOffset = startOffset;
		this.endOffset = endOffset;
		this.uri = uri;
		this.fileSize = fileSize;
		this.displayName = displayName;
	}

	@Override
	public final boolean apply(Project project) {
		Clip clip = project.findAsset(clipId);
		CanvasSettings canvas = project.canvas;
		// Only clips of type 2 are handled.
		if (clip == null || clip.type != 2)
			return false;
		// Scale the transform by the ratio of the old fit to the new one, so
		// the new source covers the canvas as the old one did.
		double current = GeometryUtil.fitScale(canvas.width, canvas.height, clip,
				clip.width, clip.height);
		clip.crop = new Quad();
		int sw = canvas.width;
		int sh = canvas.height;
		double newScale = GeometryUtil.fitScale(sw, sh, clip, startOffset, endOffset);
		// Example: an old fit of 2.0 and a new fit of 0.5 multiply both scales by 4; if either fit
		// is zero or negative, the transform is left as it is.
		if (current > 0 && newScale > 0) {
			clip.transform.scaleX *= current / newScale;
			clip.transform.scaleY *= current / newScale;
		}
		clip.srcPath = uri;
		clip.srcSize = fileSize;
		clip.width = startOffset;
		clip.height = endOffset;
		// When no display name is given, it falls back to the URI's last path segment, then to the
		// whole URI string.
		clip.title = displayName != null ? displayName
			: Uri.parse(uri).getLastPathSegment() != null ? Uri.parse(uri).getLastPathSegment() : uri;
		return true;
	}
}
