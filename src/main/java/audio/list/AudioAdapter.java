/*
 * Binds audio MediaItems to rows and holds the selection state that the row listeners and
 * ActionModeCallback share. items is the list shown and counted, while filteredItems keeps the
 * unfiltered copy that AudioFilter restores from. A long press starts an action mode through
 * RowLongClickListener. After that, row clicks toggle positions in selectedPositions through
 * toggleSelection, and the callback clears everything when the mode ends.
 */
package audio.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.fastscroll.SectionTitleProvider;
import filemanager.FileUtils;
import images.ImageLoader;
import app.media.MediaItem;
import mp3.cutter.ringtone.maker.trimmer.R;
import sources.AudioSource;
import time.TimeUtils;

// Adapter for list of audio files
public final class AudioAdapter extends RecyclerView.Adapter implements SectionTitleProvider {

    //List of audios inside the adapter
    public final ArrayList<MediaItem> items;

    /**
     * Full-list snapshot used by AudioFilter; it is filled from items on the first filter run if
     * it is empty.
     */
    public final ArrayList<MediaItem> filteredItems;

    public final Context context;

    /**
     * Holds indices into items rather than media ids; it is the list passed in by the caller and
     * is stored as given.
     */
    public final ArrayList<Integer> selectedPositions;

    public final AudioSource loader;

    public final SharedPreferences prefs;

    /**
     * Mirrors the select-all checkbox; toggleSelection clears it when any row is deselected.
     */
    public boolean allSelected = false;

    // Helper to call action mode callback
    public final ActionModeCallback actionCallback;

    // Invokes audios filter methods
    public AudioFilter filter;

    /**
     * Non-null only while selection mode is active; the click listeners branch on it.
     */
    @Nullable
    public ActionMode actionMode;


    public AudioAdapter(Context context,
                        @NonNull ArrayList<MediaItem> filteredItems,
                        @NonNull ArrayList<MediaItem> items,
                        @NonNull ArrayList<Integer> selection,
                        AudioSource loader) {
        this.actionCallback = new ActionModeCallback(this);
        this.context = context;
        this.loader = loader;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.selectedPositions = selection;
        this.items = items;
        this.filteredItems = filteredItems;
        this.actionMode = null;
    }


    /**
     * Gives the fast scroller's section letter, which is the first character of the title
     * upper-cased, so "beat" gives "B"; a null or empty title or a bad position gives an empty
     * string.
     */
    @Override
    public String getTitle(int position) {
        try {
            String title = items.get(position).getTitle();
            if (title != null && title.length() > 0) {
                return String.valueOf(title.charAt(0)).toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Adds or removes one position and updates the bar title, for example "3 selected"; actionMode
     * must already be set, because the title is written unconditionally.
     */
    public static void toggleSelection(AudioAdapter adapter, int position) {
        ArrayList<Integer> selectedPositions = adapter.selectedPositions;
        if (selectedPositions.contains(position)) {
            Integer integer = position;
            // Removing the boxed Integer removes by value; remove(int) would remove the element at
            // that index instead.
            selectedPositions.remove(integer);
            if (adapter.allSelected && adapter.actionMode != null) {
                adapter.allSelected = false;
                // Invalidating reruns onPrepareActionMode, which unchecks the select-all box now
                // that not every row is selected.
                adapter.actionMode.invalidate();
            }
        } else {
            selectedPositions.add(position);
        }
        adapter.actionMode.setTitle(
                selectedPositions.size() + " " + adapter.context.getString(R.string.selected));
    }

    //********************* ADAPTER METHODS **********************************************

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_audio, parent, false);
        return new RowViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        try {
            // The listeners below capture this value.
            int position = pos;
            final RowViewHolder vh = (RowViewHolder) holder;
            MediaItem item = this.items.get(position);
            // Set audio name
            vh.titleView.setText(item.getTitle());
            // Set audio artist and/or album if present
            String subtitle = item.artist;
            String album = item.album;
            // Artist "A" with album "B" gives "A | B"; only an album gives "B"; only an artist
            // gives the artist; neither gives an empty string.
            if (subtitle == null && album == null) {
                subtitle = "";
            } else if (album != null) {
                if (subtitle == null) {
                    subtitle = album;
                } else {
                    subtitle = subtitle + " | " + album;
                }
            }
            vh.subtitleView.setText(subtitle);
            // Select item
            ArrayList<Integer> selectedPositions = this.selectedPositions;
            if (selectedPositions != null) {
                // Set on every bind because recycled views keep the previous row's selected state.
                vh.itemView.setSelected(selectedPositions.contains(position));
            }
            // More option for every row
            vh.moreView.setOnClickListener(new RowMoreClickListener(this, position));
            // Click listener to go to sound edits
            vh.itemView.setOnClickListener(new RowClickListener(this, position));
            // Long listener to choose files
            vh.itemView.setOnLongClickListener(new RowLongClickListener(this, position));
            // Set media cover
            long id = item.albumId;
            // Album art is looked up by albumId through the media store's album art content URI.
            ImageLoader.getInstance().loadThumbnail(prefs, id, "content://media/external/audio/albumart/" + id,
                    vh.thumbView);
            // Audio duration
            vh.durationView.setText(TimeUtils.formatTimeMillis(Integer.parseInt(item.duration.toString())));
            // Audio size
            vh.sizeView.setText(FileUtils.formatFileSizeOrZero(item.size.longValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
