/*
 * Applies a decoded thumbnail to VideoTimelineViewZoom only while its request id still matches the
 * timeline's currentRequestId and its index is inside the thumbnails list. Otherwise the bitmap is
 * recycled, so stale frames never reach the list.
 */
package unnamed;

import android.graphics.Bitmap;

import mp3.cutter.ringtone.maker.trimmer.widgets.VideoTimelineViewZoom;

/**
 * Stores a decoded thumbnail into the timeline if its request is still the current one,
 * otherwise recycles it, then invalidates the view so the new frame is drawn.
 */
public final class ThumbnailApplyTask implements Runnable {
    public final VideoTimelineViewZoom timeline;
    public final int requestId;
    public final Bitmap bitmap;
    public final int index;

    public ThumbnailApplyTask(VideoTimelineViewZoom timeline, int requestId, Bitmap bitmap, int index) {
        this.timeline = timeline;
        this.requestId = requestId;
        this.bitmap = bitmap;
        this.index = index;
    }

    @Override
    public final void run() {
        if (requestId != timeline.loadGeneration) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // A stale result returns without invalidating, since nothing shown has changed.
            return;
        }
        // Locks the shared thumbnails list so that the size check and the set happen as one step
        // for other code using the same lock.
        synchronized (timeline.thumbs) {
            if (index < timeline.thumbs.size()) {
                timeline.thumbs.set(index, bitmap);
            } else if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        timeline.invalidate();
    }
}
