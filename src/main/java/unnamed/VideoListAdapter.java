/*
 * List adapter that binds each MediaItem2 to a VideoViewHolder with title, duration and
 * resolution, thumbnail, size, a new badge and saved playback progress. Metadata comes from
 * infoCache, and thumbnails come from a disk cache or from a MediaStore id in videoIdCache. Both
 * caches are keyed by the item id's hashCode. loadMissingInfo starts one bulk task for items
 * missing from either cache and sets loading. While loading is set, binding skips per-row metadata
 * tasks and blanks uncached thumbnails instead of starting thumbnail tasks. Per-row thumbnail
 * tasks are tracked in the shared PurchaseRequestBuilder pool, which cancelPending empties.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fastscroll.SectionTitleProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoListAdapter extends RecyclerView.Adapter<ChildEntry> implements SectionTitleProvider {

    /**
     * May be null; getItemCount then reports 0 and getSectionTitle returns an empty string.
     */
    public final ArrayList items;

    /**
     * TrackInfo per item, keyed by the boxed hashCode of the item id.
     */
    public final ConcurrentHashMap infoCache = new ConcurrentHashMap();

    /**
     * MediaStore video id per item under the same key; a missing or non-positive value means no
     * MediaStore thumbnail is used.
     */
    public final ConcurrentHashMap videoIdCache = new ConcurrentHashMap();

    public final Context context;

    public final SharedPreferences prefs;

    public final SparseBooleanArray selection;

    /**
     * Epoch milliseconds three days before construction; items added later than this show the new
     * badge.
     */
    public final long cutoffTime;

    /**
     * True while a bulk metadata load started by loadMissingInfo is pending.
     */
    public boolean loading;

    /**
     * Incremented for each bulk load and handed to its task, so every load carries a distinct
     * number.
     */
    public int loadToken;

    public boolean scanned;

    public VideoListAdapter(Context context, ArrayList items) {
        this.loading = false;
        this.loadToken = 0;
        this.scanned = false;
        this.context = context;
        this.items = items;
        // reading the static list makes sure MediaCatalog is initialized
        List catalog = MediaCatalog.items;
        Calendar cal = Calendar.getInstance();
        // Field 5 is Calendar.DAY_OF_MONTH, so this steps back three days.
        cal.add(5, -3);
        this.cutoffTime = cal.getTime().getTime();
        this.selection = new SparseBooleanArray();
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("localpref", 0);
    }

    /**
     * Lazily creates the shared task pool the same way bindViewHolder does. It cancels only tasks
     * whose state is RUNNING and then clears the list, so tasks in other states stop being tracked
     * without being cancelled.
     */
    /** Redraws every row. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    public static void cancelPending() {
        PurchaseRequestBuilder pool = PurchaseRequestBuilder.instance;
        if (pool == null) {
            pool = new PurchaseRequestBuilder((byte) 18);
            pool.tasks = new ArrayList();
            PurchaseRequestBuilder.instance = pool;
        }
        ArrayList tasks = (ArrayList) pool.tasks;
        int i = 0;
        int size = tasks.size();
        while (i < size) {
            Object o = tasks.get(i);
            i++;
            AsyncTaskBase task = (AsyncTaskBase) o;
            if (task != null && task.getState().equals(TaskState.RUNNING)) {
                task.cancel();
            }
        }
        tasks.clear();
    }

    @Override
    public final String getTitle(int position) {
        List<MediaItem2> arrayList = this.items;
        String sectionTitle = "";
        if (arrayList != null) {
            try {
                // An out-of-range position throws inside the try, is printed and leaves the title
                // empty. Otherwise the first character is upper-cased, so "beach.mp4" gives "B".
                if (arrayList.get(position) != null) {
                    MediaItem2 item2 = (MediaItem2) arrayList.get(position);
                    String str = item2.title;
                    if (str != null && str.length() > 0) {
                        sectionTitle = String.valueOf(str.charAt(0)).toUpperCase();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sectionTitle;
    }

    @Override
    public final int getItemCount() {
        List<MediaItem2> arrayList = this.items;
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public final void onBindViewHolder(ChildEntry holder, int position) {
        VideoViewHolder vh = (VideoViewHolder) holder;
        // The position argument drives items, selection, the click listener and the tag.
        int i = position;
        ProgressBar progressBar = vh.progressBar;
        View itemLayout = vh.root;
        TextView resolutionTxt = vh.resolutionView;
        TextView durationTxt = vh.durationView;
        MediaItem2 videoPOJO = (MediaItem2) this.items.get(i);
        vh.titleView.setText(videoPOJO.title);
        vh.itemView.setSelected(this.selection.get(i));
        try {
            int info_key = videoPOJO.id.hashCode();
            TrackInfo info = (TrackInfo) this.infoCache.get(info_key);
            String str = "";
            if (info != null) {
                // duration must parse as a long; a non-numeric value throws, is caught below, and
                // the rest of the row is still bound. Resolution example: width "1920" and height
                // "1080" give "1920x1080", and a null width gives just the height.
                durationTxt.setText(TextUtils2.formatTime(Long.parseLong(info.duration)));
                StringBuilder sb = new StringBuilder();
                String str2 = info.width;
                sb.append(str2 != null ? str2.concat("x") : str);
                String str3 = info.height;
                if (str3 != null) {
                    str = str3;
                }
                sb.append(str);
                resolutionTxt.setText(sb.toString());
            } else {
                durationTxt.setText("0:00");
                resolutionTxt.setText(str);
                // While a bulk load runs, rows show placeholders and no per-row metadata task is
                // started.
                if (!this.loading) {
                    new MetadataTask2(this, durationTxt, resolutionTxt).execute(new String[]{videoPOJO.id});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView thumbnail = vh.thumbnail;
        String videoUri = videoPOJO.uri.toString();
        ArtLoader loader = ArtLoader.getInstance();
        loader.checkConfiguration();
        File cachedFile = loader.configuration.diskCache.getFile(videoUri);
        // Thumbnail sources in order: a file in the art disk cache for the video URI, then a
        // MediaStore thumbnail by video id, then a dedicated load task.
        if (cachedFile == null || !cachedFile.exists()) {
            Long mediaStoreThumbUri = (Long) this.videoIdCache.get(Integer.valueOf(videoPOJO.id.hashCode()));
            if (mediaStoreThumbUri != null && mediaStoreThumbUri.longValue() > 0) {
                // Appends the cached id to MediaStore's external video content URI and displays
                // that.
                String uriStr = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaStoreThumbUri.longValue()).toString();
                ArtLoader.getInstance().display(thumbnail, uriStr);
            } else if (this.loading) {
                // During a bulk load the view's registered display entry is removed and its image
                // cleared, so a recycled row doesn't keep another video's art.
                ArtRegistry registry = (ArtRegistry) ArtLoader.getInstance().state;
                ((Map) registry.entries).remove(Integer.valueOf(new UnsavedState(thumbnail).getId()));
                thumbnail.setImageDrawable(null);
            } else {
                PurchaseRequestBuilder pool2 = PurchaseRequestBuilder.instance;
                if (pool2 == null) {
                    pool2 = new PurchaseRequestBuilder((byte) 18);
                    pool2.tasks = new ArrayList();
                    PurchaseRequestBuilder.instance = pool2;
                }
                String path = videoPOJO.id;
                ArrayList tasks = (ArrayList) pool2.tasks;
                ThumbnailLoadTask existing = null;
                // A WeakBitmapDrawable placeholder holds a weak reference to the task that is
                // loading into this view.
                if (thumbnail != null) {
                    Drawable drawable = thumbnail.getDrawable();
                    if (drawable instanceof WeakBitmapDrawable) {
                        int i2 = WeakBitmapDrawable.defaultType;
                        existing = (ThumbnailLoadTask) ((WeakBitmapDrawable) drawable).ownerRef.get();
                    }
                }
                ThumbnailLoadTask thumbnailLoadTask = null;
                // An existing task for the same path is kept; a task for a different path is
                // untracked and cancelled.
                if (existing != null) {
                    String existingPath = existing.path;
                    if (existingPath != null && existingPath.equals(path)) {
                        thumbnailLoadTask = existing;
                    } else {
                        tasks.remove(existing);
                        existing.cancel();
                    }
                }
                if (thumbnailLoadTask == null) {
                    ThumbnailLoadTask task = new ThumbnailLoadTask(pool2, thumbnail, this.context);
                    tasks.add(task);
                    // The placeholder is set before the task starts, so a later bind of this view
                    // finds the task through the drawable.
                    thumbnail.setImageDrawable(new WeakBitmapDrawable(this.context.getResources(), task));
                    task.execute(new String[]{path});
                }
            }
        } else {
            ArtLoader.getInstance().display(thumbnail, videoUri);
        }
        vh.sizeView.setText(DataConverter.format(videoPOJO.sizeBytes));
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, which keeps the badge's layout space.
        vh.newBadge.setVisibility(videoPOJO.dateAdded > this.cutoffTime ? 0 : 4);
        itemLayout.setOnClickListener(new ItemClickListener(this, i, (byte) 2));
        itemLayout.setTag(Integer.valueOf(i));
        // Saved progress is stored under the id plus "prog100". A value of 0 or 1 hides the bar,
        // and 35 shows it at 35.
        int saved = this.prefs.getInt(videoPOJO.id + "prog100", 0);
        if (saved > 1) {
            progressBar.setProgress(saved);
            progressBar.setVisibility(0);
        } else {
            progressBar.setVisibility(4);
        }
    }

    @Override
    public final ChildEntry onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_row_view2, parent, false);
        return new VideoViewHolder(itemLayoutView);
    }

    /**
     * Collects ids missing from either cache. With none missing, loading is cleared and the list
     * refreshed without starting a task.
     */
    public final void loadMissingInfo() {
        ArrayList<String> missingIds = new ArrayList<>();
        List<MediaItem2> arrayList = this.items;
        if (arrayList != null) {
            int i = 0;
            int size = arrayList.size();
            while (i < size) {
                MediaItem2 item = (MediaItem2) arrayList.get(i);
                i++;
                int key = item.id.hashCode();
                if (!this.infoCache.containsKey(key) || !this.videoIdCache.containsKey(key)) {
                    missingIds.add(item.id);
                }
            }
        }
        if (missingIds.isEmpty()) {
            this.loading = false;
            notifyDataSetChanged();
            return;
        }
        this.loading = true;
        int token = ++this.loadToken;
        // Refreshing before execute lets visible rows rebind with loading set, so they don't start
        // their own tasks.
        notifyDataSetChanged();
        new VideoMetadataLoadTask(this, missingIds, token).execute(new Void[0]);
    }
}
