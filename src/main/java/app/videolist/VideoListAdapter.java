/*
 * Binds a list of MediaWrapper videos to RecyclerView rows that show title, size, duration,
 * resolution, thumbnail, a new-item badge and a saved playback progress bar. loadVideoInfo fills
 * infoCache from one MediaStore query keyed by each path's hashCode. onBindViewHolder reads that
 * cache and starts a VideoInfoTask for any row whose entry is missing. Thumbnails come from
 * ArtLoader's disk cache when a file exists there; otherwise a ThumbnailLoadTask is started and
 * recorded in the shared PurchaseRequestBuilder task list, which cancelPendingTasks cancels and
 * empties. getTitle supplies the uppercase first letter of a file name as a fast-scroll section
 * label.
 */
package app.videolist;

import app.fastscroll.SectionTitleProvider;
import unnamed.ArtLoader;
import unnamed.AsyncTaskBase;
import unnamed.PurchaseRequestBuilder;
import unnamed.TaskState;
import unnamed.TextUtils2;
import unnamed.ThumbnailLoadTask;
import unnamed.TrackInfo;
import unnamed.VideoViewHolder;
import unnamed.WeakBitmapDrawable;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import filemanager.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.video.objtt.MediaWrapper;

public final class VideoListAdapter extends RecyclerView.Adapter implements SectionTitleProvider {
    /**
     * Selection state keyed by adapter position; onBindViewHolder copies each entry onto the row's
     * selected flag.
     */
    public final SparseBooleanArray selectedItems;
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * List of MediaWrapper items; when it is null, getItemCount returns 0, getTitle returns an
     * empty string and loadVideoInfo runs no query.
     */
    public final ArrayList mediaList;
    /**
     * Rows whose lastModified is greater than this value show the new badge.
     */
    public final long newVideoCutoff;
    /**
     * Maps the Integer path.hashCode() to a TrackInfo holding duration, width and height strings;
     * loadVideoInfo writes it and onBindViewHolder reads it.
     */
    public final HashMap infoCache = new HashMap<>();
    public boolean sorted = false;

    public VideoListAdapter(Context context, ArrayList data) {
        super();
        this.context = context;
        this.mediaList = data;
        List exts = unnamed.FileUtils.mediaFsTypes;
        Calendar cal = Calendar.getInstance();
        // The cutoff is now minus three days, in epoch
        // milliseconds.
        cal.add(Calendar.DAY_OF_MONTH, -3);
        this.newVideoCutoff = cal.getTime().getTime();
        this.selectedItems = new SparseBooleanArray();
        // Private preferences file that holds the per-video progress values read at the end of
        // onBindViewHolder.
        this.prefs = context.getSharedPreferences("localpref", Context.MODE_PRIVATE);
    }

    /**
     * Creates the shared task registry if it is absent. Running tasks get cancelled, then the
     * whole list is emptied, including tasks that were not cancelled.
     */
    public static void cancelPendingTasks() {
        if (PurchaseRequestBuilder.instance == null) {
            PurchaseRequestBuilder cb = new PurchaseRequestBuilder((byte) 18);
            cb.tasks = new ArrayList<>();
            PurchaseRequestBuilder.instance = cb;
        }
        ArrayList tasks = (ArrayList) PurchaseRequestBuilder.instance.tasks;
        // The size is read once, which works because the loop only cancels tasks and never removes
        // them, so every index stays valid.
        int size = tasks.size();
        for (int i = 0; i < size; ++i) {
            AsyncTaskBase task = (AsyncTaskBase) tasks.get(i);
            if (task != null && task.getState().equals(TaskState.RUNNING)) {
                task.cancel();
            }
        }
        tasks.clear();
    }

    @Override
    public int getItemCount() {
        return mediaList != null ? mediaList.size() : 0;
    }

    @Override
    public String getTitle(int i) {
        // Returns the first character in upper case, e.g. "clip.mp4" gives "C"; a null list, null
        // item, empty name or out-of-range index gives an empty string, the last through the
        // caught exception.
        if (mediaList != null) {
            try {
                if (mediaList.get(i) != null) {
                    String title = ((MediaWrapper) mediaList.get(i)).fileName;
                    if (title != null && title.length() > 0) {
                        String first = String.valueOf(title.charAt(0));
                        return first.toUpperCase();
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Queries MediaStore once for all paths in the list and caches their duration and resolution,
     * then refreshes the adapter even when the list is null or the query throws.
     */
    public void loadVideoInfo() {
        if (this.mediaList != null) {
            try {
                int numVids = this.mediaList.size();
                String[] videos = new String[numVids];

                int dataIdx;
                int durIdx;
                // dataIdx first serves as the loop counter and is later reused as the _data column
                // index.
                for (dataIdx = 0; dataIdx < numVids; ++dataIdx) {
                    videos[dataIdx] = ((MediaWrapper) this.mediaList.get(dataIdx)).path;
                }

                // An empty list runs no query.
                if (numVids >= 1) {
                    // One placeholder per path, with the paths passed as selection arguments;
                    // three videos give "_data IN (?,?,?)".
                    List videosArray = Collections.nCopies(numVids, "?");
                    String whereClause = "_data IN (" + TextUtils.join(",", videosArray) + ")";
                    Uri store = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = new String[]{"_data", "duration", "width", "height"};
                    Cursor c = this.context.getContentResolver().query(store, projection, whereClause, videos, null);
                    if (c != null) {
                        if (c.moveToFirst()) {
                            int count = c.getCount();

                            dataIdx = c.getColumnIndex("_data");
                            // titleIdx holds the duration column and durIdx holds the height
                            // column.
                            int titleIdx = c.getColumnIndex("duration");
                            int widthIdx = c.getColumnIndex("width");
                            durIdx = c.getColumnIndex("height");

                            for (int i = 0; i < count; ++i) {
                                String path = c.getString(dataIdx);
                                // Rows can come back in any order, so they are matched to list
                                // items by path hash rather than by position.
                                int videoIdx = path.hashCode();
                                String dur = c.getString(titleIdx);
                                String height = c.getString(durIdx);
                                String width = c.getString(widthIdx);
                                // A row missing any of the three values adds no entry, so that
                                // item starts a VideoInfoTask when it is bound.
                                if (this.infoCache != null && dur != null && height != null && width != null) {
                                    this.infoCache.put(videoIdx, new TrackInfo(dur, width, height));
                                }

                                c.moveToNext();
                            }
                        }

                        c.close();
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder holderView = (VideoViewHolder) holder;
        View container = holderView.root;
        final ImageView thumbView = holderView.thumbnail;
        final TextView resView = holderView.resolutionView;
        final ProgressBar progView = holderView.progressBar;
        final TextView durView = holderView.durationView;
        int itemIdx = position;
        MediaWrapper video = (MediaWrapper) this.mediaList.get(itemIdx);
        holderView.titleView.setText(video.fileName);

        if (this.selectedItems != null) {
            // Positions that were never selected read as false.
            boolean selected = this.selectedItems.get(itemIdx);
            holderView.itemView.setSelected(selected);
        }

        try {

            String path = video.path;

            // Uses the same path-hash key as loadVideoInfo, so both methods find the same entry.
            int videoIdx = path.hashCode();
            TrackInfo info = (TrackInfo) this.infoCache.get(videoIdx);
            if (info != null) {
                String duration = info.duration;
                // The duration string is parsed as milliseconds; a non-numeric value throws, is
                // caught below, and leaves the text views unchanged.
                long ms = Long.parseLong(duration);
                String time = TextUtils2.formatTime(ms);
                durView.setText(time);
                String res = "";
                // Builds width, "x", height, e.g. width 1920 and height 1080 give "1920x1080"; a
                // null part is left out.
                res += info.width != null ? info.width + "x" : "";
                res = res + (info.height != null ? info.height : "");
                resView.setText(res);
            } else {
                durView.setText("0:00");
                // Starts a task for this row with the path and both text views.
                new VideoInfoTask(this, durView, resView).load(new String[]{video.path});
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        ArtLoader imageLoader = ArtLoader.getInstance();
        imageLoader.checkConfiguration();
        // The thumbnail cache is keyed by the content URI string, not by the file path.
        File cachedImage = imageLoader.configuration.diskCache.getFile(video.uri.toString()); //use uri as key

        if (cachedImage != null && cachedImage.exists()) {
            ArtLoader.getInstance().display(thumbView, video.uri.toString());
        } else {

            // Same lazy creation as in cancelPendingTasks, so both methods use one shared task
            // list.
            if (PurchaseRequestBuilder.instance == null) {
                PurchaseRequestBuilder newCb = new PurchaseRequestBuilder((byte) 18);
                newCb.tasks = new ArrayList<>();
                PurchaseRequestBuilder.instance = newCb;
            }
            PurchaseRequestBuilder cb = PurchaseRequestBuilder.instance;
            String path = video.path;
            ArrayList thumbTasks = (ArrayList) cb.tasks;

            boolean set = true;
            ThumbnailLoadTask task = null;
            if (thumbView != null) {
                // A row with a load already running carries a WeakBitmapDrawable whose ownerRef
                // leads back to that task, which is how a recycled view's earlier task is found.
                Drawable drawable = thumbView.getDrawable();
                if (drawable instanceof WeakBitmapDrawable) {
                    WeakBitmapDrawable bgThDrawable = (WeakBitmapDrawable) drawable;
                    task = (ThumbnailLoadTask) bgThDrawable.ownerRef.get();
                }
            }
            if (task != null) {
                String str = task.path;
                // The same path means the row is being bound again to the same video, so the
                // running task is kept; for another path the old task is taken out of the list and
                // cancelled because its image no longer belongs in this view.
                if (str != null && str.equals(path)) {
                    set = false;
                } else {
                    thumbTasks.remove(task);
                    task.cancel();
                }
            }

            if (set) {
                // The new task is added to the list that cancelPendingTasks works through, and its
                // placeholder drawable links the view to the task for the check above on the next
                // bind.
                ThumbnailLoadTask newTask = new ThumbnailLoadTask(cb, thumbView, context);
                thumbTasks.add(newTask);
                WeakBitmapDrawable bgThDrawable = new WeakBitmapDrawable(context.getResources(), newTask);
                thumbView.setImageDrawable(bgThDrawable);
                newTask.execute(new String[]{path});
            }

        }

        holderView.sizeView.setText(FileUtils.formatFileSize(video.size));

        // Compared with newVideoCutoff, so a file modified two days ago shows the badge and one
        // modified four days ago does not.
        View badge = holderView.newBadge;
        // INVISIBLE keeps the badge's layout space when
        // hidden.
        int visibility = video.lastModified > this.newVideoCutoff ? View.VISIBLE : View.INVISIBLE;
        badge.setVisibility(visibility);

        // The listener carries the bound position, and the row's tag stores the same position.
        ItemClickListener listener = new ItemClickListener(this, itemIdx, 0);
        container.setOnClickListener(listener);
        container.setTag(itemIdx);
        int pgr = 100;
        // The key is the path followed by "prog" and 100, e.g. "/sdcard/a.mp4prog100"; the 100
        // only forms part of the key, and pgr is then replaced by the stored value, or 0 if none
        // is stored.
        String pgrKey = video.path + "prog" + pgr;
        pgr = this.prefs.getInt(pgrKey, 0);

        byte vis;
        // Values of 0 and 1 hide the bar; vis values 0 and 4 equal View.VISIBLE and
        // View.INVISIBLE.
        if (pgr > 1) {
            progView.setProgress(pgr);
            vis = 0;
        } else {
            vis = 4;
        }

        progView.setVisibility(vis);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout parameters.
        View view = inflater.inflate(R.layout.media_row_view2, parent, false);
        return new VideoViewHolder(view);
    }
}
