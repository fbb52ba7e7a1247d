/*
 * One frame grab of ThumbnailLoader2 on its executor: kind 0 from the platform retriever, kind 1
 * from FFmpegMeta, at frameTime (microseconds), scaled to fit the target size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.admob.ads.cmd.FFmpegMeta;

import java.util.concurrent.Callable;

public final class FrameGrabTask implements Callable<Bitmap> {
    public final ThumbnailLoader2 loader;
    public final int targetWidth;
    public final int targetHeight;
    public final Object source;
    public final long frameTime;
    public final byte kind;

    public FrameGrabTask(ThumbnailLoader2 loader, int targetWidth, int targetHeight, Object source, long frameTime, byte kind) {
        this.loader = loader;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.source = source;
        this.frameTime = frameTime;
        this.kind = kind;
    }

    @Override
    public Bitmap call() {
        Bitmap frame;
        if (kind == 0) {
            frame = ((MediaMetadataRetriever) source).getFrameAtTime(frameTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } else {
            frame = ((FFmpegMeta) source).getPicAtTime(frameTime, FFmpegMeta.OPTION_CLOSEST_SYNC);
        }
        return frame == null ? null : ThumbnailLoader2.scaleBitmap(frame, targetWidth, targetHeight);
    }
}
