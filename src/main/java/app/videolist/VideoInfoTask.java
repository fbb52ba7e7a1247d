package app.videolist;

import android.media.MediaMetadataRetriever;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.task.BackgroundTask;
import unnamed.TextUtils2;
import unnamed.TrackInfo;

/**
 * Reads one video's duration and size when the media store had no row for it, caches them in
 * the adapter under path.hashCode() and fills the row's duration and resolution views.
 */
public final class VideoInfoTask extends BackgroundTask<String, Void, TrackInfo> {
    public final VideoListAdapter adapter;
    public final WeakReference<TextView> durationView;
    public final WeakReference<TextView> resolutionView;

    public VideoInfoTask(VideoListAdapter adapter, TextView durationView, TextView resolutionView) {
        this.adapter = adapter;
        this.durationView = new WeakReference<>(durationView);
        this.resolutionView = new WeakReference<>(resolutionView);
    }

    public void load(String[] paths) {
        execute(paths);
    }

    @Override
    public TrackInfo doInBackground(String... paths) {
        String path = paths[0];
        String duration = null;
        String width = null;
        String height = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TrackInfo info = new TrackInfo(duration, width, height);
        if (duration != null && width != null && height != null) {
            adapter.infoCache.put(path.hashCode(), info);
        }
        return info;
    }

    @Override
    public void onPostExecute(TrackInfo info) {
        if (cancelled || info == null) {
            return;
        }
        try {
            TextView duration = durationView.get();
            if (duration != null && info.duration != null) {
                duration.setText(TextUtils2.formatTime(Long.parseLong(info.duration)));
            }
            TextView resolution = resolutionView.get();
            if (resolution != null) {
                resolution.setText((info.width != null ? info.width + "x" : "") + (info.height != null ? info.height : ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
