/*
 * Runs one of two background jobs, chosen by the constructor and recorded in taskType; the three
 * Object fields mean different things in each. Mode 0 decodes a picked image, scales it to fit
 * 600x600, writes it as JPEG to a cache file, deletes the source, and then shows the bitmap in the
 * tag editor activity. Mode 1 reads a media path's duration, width and height, falling back to
 * FFmpegMeta when the platform retriever gives no duration. It caches complete results in the
 * adapter and writes them into two weakly held text views.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.ads.cmd.FFmpegMeta;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

import mp3.cutter.ringtone.maker.trimmer.act.Activity_EditTag;

public final class MetadataTask2 extends AsyncTaskBase {
    /**
     * Mode 0: the cache JPEG target; mode 1: weak reference to the duration text view.
     */
    public final Object primary;
    /**
     * Mode 0: the source image, deleted after decoding; mode 1: weak reference to the dimensions
     * text view.
     */
    public final Object secondary;
    public final byte taskType;
    /**
     * Mode 0: the activity to update; mode 1: the adapter whose infoCache receives results.
     */
    public final Object tertiary;

    public MetadataTask2(Activity_EditTag activity_EditTag, File file) {
        super();
        this.taskType = (byte) 0;
        this.tertiary = activity_EditTag;
        this.secondary = file;
        this.primary = new File(activity_EditTag.getCacheDir(), "edit_tag_art.jpg");
    }

    public MetadataTask2(VideoListAdapter videoListAdapter, TextView textView, TextView textView2) {
        super();
        this.taskType = (byte) 1;
        this.tertiary = videoListAdapter;
        // Weak references let the views be collected while the task runs; onPostExecute skips any
        // that are gone.
        this.secondary = new WeakReference(textView2);
        this.primary = new WeakReference(textView);
    }

    @Override // unnamed.AsyncTaskBase
    public final Object doInBackground(Object[] objArr) {
        Bitmap bitmap;
        int i = this.taskType;
        Object result = null;
        if (i == 0) {
            Void[] voidArr = (Void[]) objArr;
            File file = (File) this.secondary;
            try {
                Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
                int defaultFlag = Activity_EditTag.DEFAULT_FLAG;
                if (decodeFile != null) {
                    // Scale that fits the image within 600x600: 1200x800 gives min(0.5, 0.75) =
                    // 0.5, so 600x400. Images already inside the box get a factor of 1 or more and
                    // are not enlarged.
                    float min = Math.min(600.0f / decodeFile.getWidth(), 600.0f / decodeFile.getHeight());
                    bitmap = (min >= 1.0f ? 1 : (min == 1.0f ? 0 : -1)) < 0 ? Bitmap.createScaledBitmap(decodeFile, Math.round(decodeFile.getWidth() * min), Math.round(min * decodeFile.getHeight()), true) : decodeFile;
                    if (bitmap != decodeFile) {
                        // The original is recycled only when a scaled copy replaced it, since
                        // otherwise it is the bitmap being returned.
                        decodeFile.recycle();
                    }
                } else {
                    bitmap = null;
                }
                if (bitmap != null) {
                    FileOutputStream fileOutputStream = new FileOutputStream((File) this.primary);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                        fileOutputStream.close();
                    } catch (Throwable th) {
                        try {
                            fileOutputStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                }
                return bitmap;
            } catch (Throwable unused) {
                return result;
            } finally {
                // The source file is deleted whether decoding succeeded or not.
                file.delete();
            }
        }
        String[] strArr = (String[]) objArr;
        VideoListAdapter videoListAdapter = (VideoListAdapter) this.tertiary;
        String str = strArr[0];
        // Stays -1 if the path is null, so such entries share one cache key.
        int hashCode = -1;
        try {
            hashCode = str.hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String duration = null;
        String height = null;
        String width = null;
        try {
            try {
                mediaMetadataRetriever.setDataSource(str);
                // Keys 9, 19 and 18 are the retriever's duration, video height and video width;
                // any exception keeps whatever was read so far.
                duration = mediaMetadataRetriever.extractMetadata(9);
                height = mediaMetadataRetriever.extractMetadata(19);
                width = mediaMetadataRetriever.extractMetadata(18);
            } finally {
                mediaMetadataRetriever.release();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The fallback runs when the duration is missing or "0" and replaces all three values with
        // FFmpegMeta's results.
        if (duration == null || duration.equals("0")) {
            try {
                FFmpegMeta fFmpegMeta = new FFmpegMeta();
                try {
                    fFmpegMeta.setDataSource(str);
                    duration = fFmpegMeta.extractMeta("duration");
                    height = fFmpegMeta.extractMeta("video_height");
                    width = fFmpegMeta.extractMeta("video_width");
                } finally {
                    fFmpegMeta.release();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        TrackInfo trackInfo = new TrackInfo(duration, width, height);
        // Only complete results are cached, keyed by the path's hash code; partial ones are still
        // returned for display.
        if (duration != null && width != null && height != null) {
            videoListAdapter.infoCache.put(hashCode, trackInfo);
        }
        return trackInfo;
    }

    @Override // unnamed.AsyncTaskBase
    public void onCancelled() {
        // Only mode 0 tells the user the operation was cancelled.
        switch (this.taskType) {
            case 0:
                Activity_EditTag activity_EditTag = (Activity_EditTag) this.tertiary;
                int defaultFlag = Activity_EditTag.DEFAULT_FLAG;
                activity_EditTag.showMessage(R.string.msg_operation_cancelled);
                return;
            default:
                return;
        }
    }

    @Override // unnamed.AsyncTaskBase
    public final void onPostExecute(Object obj) {
        int i = this.taskType;
        Object artTarget = this.primary;
        if (i == 0) {
            Bitmap bitmap = (Bitmap) obj;
            Activity_EditTag activity_EditTag = (Activity_EditTag) this.tertiary;
            // A finishing or destroyed activity is left untouched, including its progress
            // indicator.
            if (activity_EditTag.isFinishing() || activity_EditTag.isDestroyed()) {
                return;
            }
            int defaultFlag = Activity_EditTag.DEFAULT_FLAG;
            activity_EditTag.dismissProgress();
            if (bitmap != null) {
                // The cache file is recorded for later use only when an image was produced.
                activity_EditTag.pendingArtFile = (File) artTarget;
                activity_EditTag.artView.setImageBitmap(bitmap);
                return;
            } else {
                Toast.makeText(activity_EditTag, R.string.failed_to_attach_image, 0).show();
                return;
            }
        }
        TrackInfo trackInfo = (TrackInfo) obj;
        try {
            // Results of a cancelled task are dropped, so a rebound row does not get another
            // file's info.
            if (this.cancelled.get()) {
                return;
            }
            if (trackInfo != null) {
                TextView textView = (TextView) ((WeakReference) this.primary).get();
                if (textView != null) {
                    // A null duration makes parseLong throw; the catch below swallows it, so
                    // neither view is updated.
                    textView.setText(TextUtils2.formatTime(Long.parseLong(trackInfo.duration)));
                }
                TextView textView2 = (TextView) ((WeakReference) this.secondary).get();
                if (textView2 != null) {
                    // Width "1920" and height "1080" give "1920x1080"; a missing width yields just
                    // the height, a missing height leaves "1920x".
                    StringBuilder sb = new StringBuilder();
                    String str = trackInfo.width;
                    if (str == null) {
                        str = "";
                    } else {
                        str = str.concat("x");
                    }
                    sb.append(str);
                    String str2 = trackInfo.height;
                    if (str2 == null) {
                        str2 = "";
                    }
                    sb.append(str2);
                    textView2.setText(sb.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
