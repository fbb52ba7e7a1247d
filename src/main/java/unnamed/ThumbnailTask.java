/*
 * Extracts one thumbnail frame for a timeline view in the background and posts it back to that
 * view. It checks the view's currentRequestId before and after extraction, so work for an outdated
 * request is skipped and its bitmap recycled. Extraction runs under the view's extractorLock and
 * only when the extractor is open for this path.
 */
package unnamed;

import android.graphics.Bitmap;

import mp3.cutter.ringtone.maker.trimmer.widgets.VideoTimelineViewZoom;

public final class ThumbnailTask implements Runnable {
    public final VideoTimelineViewZoom timeline;
    public final int requestId;
    public final long timeUs;
    public final int frameIndex;
    public final String path;
    public final int frameWidth;
    public final int frameHeight;

    public ThumbnailTask(VideoTimelineViewZoom timeline, int requestId, long timeUs,
                       int frameIndex, String path, int frameWidth, int frameHeight) {
        this.timeline = timeline;
        this.requestId = requestId;
        this.timeUs = timeUs;
        this.frameIndex = frameIndex;
        this.path = path;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    @Override
    public final void run() {
        VideoTimelineViewZoom timeline = this.timeline;
        if (requestId == timeline.loadGeneration) {
            // timeUs times frameIndex plus the view's offset, scaled by 1000; e.g. 200, 3 and 100
            // give 700000.
            long frameTime = (timeUs * frameIndex + timeline.startTime) * 1000L;
            Bitmap bitmap;
            synchronized (timeline.lock) {
                ThumbnailLoader2 extractor = timeline.loadTask;
                if (extractor != null && extractor.setDataSource(path)) {
                    bitmap = extractor.extractFrame(frameWidth, frameTime, frameHeight);
                } else {
                    bitmap = null;
                }
            }
            // A newer request started meanwhile: the frame is no longer wanted
            if (requestId != timeline.loadGeneration) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    return;
                }
            } else if (bitmap != null) {
                // Delivery is posted to the view's queue rather than done on this thread.
                timeline.post(new ThumbnailApplyTask(timeline, requestId, bitmap, frameIndex));
            }
        }
    }
}
