/*
 * Loads a video thumbnail for a file path in the background and shows it in an ImageView.
 * doInBackground tries three sources in turn: the media store by media id, then
 * MediaMetadataRetriever, then FFmpegMeta. Each result is scaled to a width taken from a dimension
 * resource, and the frame is stored in ArtLoader's memory cache keyed by the file URI.
 * Cancellation is checked before and after each stage, and a cancelled run returns null.
 * onPostExecute sets the bitmap only if the view still exists and still belongs to this task.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;
import android.widget.ImageView;

import com.admob.ads.cmd.FFmpegMeta;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ThumbnailLoadTask extends AsyncTaskBase {
    public String path;
    /**
     * Held weakly so a pending task does not keep the ImageView and its screen alive.
     */
    public final WeakReference viewRef;
    public final Context context;

    public ThumbnailLoadTask(PurchaseRequestBuilder tabAct, ImageView relImageView
            , Context context2) {
        this.viewRef = new WeakReference(relImageView);
        this.context = context2;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String[] strArr = (String[]) params;
        if (this.cancelled.get()) {
            PurchaseRequestBuilder unusedInstance = PurchaseRequestBuilder.instance;
            return null;
        }
        // params[0] is the video path; it is kept in a field for the later stages.
        this.path = strArr[0];

        final Context context1 = this.context;
        final int width =
                context1.getResources().getDimensionPixelSize(2131165346);
        final int height =
                context1.getResources().getDimensionPixelSize(2131165345);
        Bitmap videoFrame = null;

        try {
            final long mediaId = FileUtils.getVideoIdByPath(context1.getContentResolver(), this.path);
            // Only files the media store knows, with an id above 0, take this route. API 29 and
            // later decode from the file at the given size, and earlier versions ask the store for
            // kind 1, MINI_KIND.
            if (mediaId > 0) {
                if (Build.VERSION.SDK_INT >= 29) {
                    videoFrame = ThumbnailUtils.createVideoThumbnail(new File(this.path), new Size(width, height), null);
                } else {
                    videoFrame = MediaStore.Video.Thumbnails.getThumbnail(context1.getContentResolver(), mediaId, 1, null);
                }
                // Checked again after the possibly slow decode, before scaling.
                if (this.cancelled.get()) {
                    PurchaseRequestBuilder unusedInstance = PurchaseRequestBuilder.instance;
                    return null;
                }
                videoFrame = AccessibilityUtils.scaleBitmap(videoFrame, width);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // Fall back to a frame read by the platform retriever.
        if (this.cancelled.get()) {
            PurchaseRequestBuilder unusedInstance = PurchaseRequestBuilder.instance;
            return null;
        } else if (videoFrame == null) {
            try {
                PurchaseRequestBuilder unusedInstance = PurchaseRequestBuilder.instance;
                final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(this.path);
                    // Key 9 is METADATA_KEY_DURATION; the frame is requested at that parsed value.
                    long k = FileUtils.toLong(mediaMetadataRetriever.extractMetadata(9));
                    if (this.cancelled.get()) {
                        return null;
                    }
                    videoFrame = AccessibilityUtils.scaleBitmap(mediaMetadataRetriever.getFrameAtTime(k), width);
                } finally {
                    mediaMetadataRetriever.release();
                }
            } catch (OutOfMemoryError e3) {
                e3.printStackTrace();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }

        // Last fallback: FFmpeg.
        if (this.cancelled.get()) {
            PurchaseRequestBuilder unusedInstance = PurchaseRequestBuilder.instance;
            return null;
        } else if (videoFrame == null) {
            try {
                PurchaseRequestBuilder unusedInstance = PurchaseRequestBuilder.instance;
                // Same steps through FFmpegMeta: it reads the "duration" entry and is released in
                // finally.
                final FFmpegMeta fFmpegMeta = new FFmpegMeta();
                try {
                    fFmpegMeta.setDataSource(this.path);
                    long k2 = FileUtils.toLong(fFmpegMeta.extractMeta("duration"));
                    if (this.cancelled.get()) {
                        return null;
                    }
                    videoFrame = AccessibilityUtils.scaleBitmap(fFmpegMeta.getPicAtTime(k2), width);
                } finally {
                    fFmpegMeta.release();
                }
            } catch (OutOfMemoryError e5) {
                e5.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        }

        if (this.cancelled.get()) {
            PurchaseRequestBuilder unusedInstance = PurchaseRequestBuilder.instance;
            return null;
        }

        if (videoFrame != null) {
            try {
                Uri fromFile = Uri.fromFile(new File(this.path));
                ArtLoader artLoader = ArtLoader.getInstance();
                artLoader.checkConfiguration();
                // The frame is put in the cache under the URI string and then read back through
                // loadBitmap with the same key; if that fails, the scaled frame itself is returned
                // below.
                artLoader.configuration.memoryCache.put(fromFile.toString(), videoFrame);
                return ArtLoader.getInstance().loadBitmap(fromFile.toString());
            } catch (OutOfMemoryError e7) {
                e7.printStackTrace();
            } catch (Exception e8) {
                e8.printStackTrace();
            }
        }

        if (this.cancelled.get()) {
            PurchaseRequestBuilder unusedInstance = PurchaseRequestBuilder.instance;
            return null;
        }

        return videoFrame;
    }

    @Override
    public final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        // Nothing is shown for a cancelled task or when every source failed.
        if (this.cancelled.get() || bitmap == null) {
            return;
        }
        final ImageView imageView = this.viewRef == null ? null : (ImageView) this.viewRef.get();
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // The view's WeakBitmapDrawable names the task that last claimed it. If that is another
        // task, as when the view has been reused for another path, this result is dropped. A
        // drawable of any other type gets nothing either.
        if (drawable instanceof WeakBitmapDrawable) {
            WeakBitmapDrawable weakBitmapDrawable = (WeakBitmapDrawable) drawable;
            int unusedType = WeakBitmapDrawable.defaultType;
            final ThumbnailLoadTask currentTaskforDrawable = (ThumbnailLoadTask)
                    weakBitmapDrawable.ownerRef.get();
            if (this == currentTaskforDrawable) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public final void onCancelled() {
    }
}
