/*
 * RecyclerView adapter over a caller-supplied list of MediaItem entries that fills each
 * SongViewHolder. It tracks selection as a list of Integer positions, also passed in by the
 * caller. Binding sets the title and subtitle text, the selected state, click and long-click
 * listeners that capture the row position, album art through ArtLoader, and two formatted number
 * fields. toggleSelection adds or removes a position and retitles the action mode with the new
 * count. getSectionName gives the fast scroller the first letter of each entry's artist.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

public final class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    public Object callback;
    public final Context context;
    public final MainActivity activity;
    public final SharedPreferences prefs;
    public boolean actionMode = false;
    public final DelegatingHandler clickListener = new DelegatingHandler(this, (byte) 3);
    public final ArrayList selectedPositions;
    public final ArrayList songs;
    public ActionMode actionModeHandle;
    public final ArrayList ids;

    public SongListAdapter(Context context, ArrayList ids, ArrayList songs, ArrayList selectedPositions, MainActivity mainActivity) {
        this.context = context;
        this.activity = mainActivity;
        this.prefs = ExecutorHub.getPrefs(context);
        this.selectedPositions = selectedPositions;
        this.songs = songs;
        this.ids = ids;
        this.actionModeHandle = null;
    }

    @Override
    public final String getSectionName(int i) {
        try {
            // Any failure, such as an index past the end, yields an empty section name.
            String str = ((MediaItem) this.songs.get(i)).artist;
            if (str == null) {
                str = "";
            }
            // Artist "abba" gives "A", and an empty or null artist gives an empty string.
            // toUpperCase here uses the default locale.
            return str.length() > 0 ? String.valueOf(str.charAt(0)).toUpperCase() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final int getItemCount() {
        return this.songs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            int c = i;
            SongViewHolder songViewHolder = (SongViewHolder) holder;
            TextView textView = songViewHolder.tagView;
            View view = songViewHolder.itemView;
            MediaItem mediaItem = (MediaItem) this.songs.get(c);
            songViewHolder.titleView.setText(mediaItem.artist == null ? "" : mediaItem.artist);
            TextView textView2 = songViewHolder.subtitleView;
            String str = mediaItem.album;
            String str2 = mediaItem.title;
            ArrayList parentDirs = MediaUtils.parentDirs;
            // Joins album and title as "album | title". When one is null the other is shown alone,
            // so album "X" with a null title gives "X", and two nulls give empty text.
            textView2.setText(str != null || str2 != null ? str2 == null ? str : str == null ? str2 : new StringBuilder().append(str).append(" | ").append(str2).toString() : "");
            ArrayList arrayList = this.selectedPositions;
            // Selection is matched by adapter position boxed as an Integer. A null list leaves the
            // view's selected state as it was.
            if (arrayList != null) {
                view.setSelected(arrayList.contains(Integer.valueOf(c)));
            }
            // Each bind creates new listeners capturing c, so a click acts on the position from
            // that row's latest bind.
            songViewHolder.menuView.setOnClickListener(new SongClickListener(this, c, (byte) 0));
            view.setOnClickListener(new SongClickListener(this, c, (byte) 1));
            view.setOnLongClickListener(new SongLongClickListener(this, c, (byte) 0));
            long j = mediaItem.createdAt;
            // The art URI is the album-art content path with createdAt appended, and the same
            // number is also passed to loadArt directly.
            ArtLoader.getInstance().loadArt(this.prefs, j, "content://media/external/audio/albumart/" + j, songViewHolder.artView);
            // lastPlayed is parsed from its string form. A non-numeric value throws
            // NumberFormatException, and the catch below then leaves the tag and time fields of
            // this row as they were.
            textView.setText(ImageUtils.formatSize(Integer.parseInt(mediaItem.lastPlayed.toString())));
            // The tag is hidden with GONE (8) when its text is empty, and shown with VISIBLE (0)
            // otherwise.
            textView.setVisibility(textView.length() == 0 ? 8 : 0);
            songViewHolder.timeView.setText(DataConverter.toDisplayString(mediaItem.playCount.longValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return SongViewHolder.create(viewGroup);
    }

    public final void toggleSelection(int i) {
        // Boxing to Integer makes remove take the object rather than an index; remove(int) would
        // delete by list position instead.
        Integer num = i;
        ArrayList arrayList = this.selectedPositions;
        if (arrayList.contains(num)) {
            arrayList.remove(num);
            // Removing any position clears the actionMode flag and invalidates the action mode if
            // the flag was set. Adding never sets the flag back.
            if (this.actionMode && this.actionModeHandle != null) {
                this.actionMode = false;
                this.actionModeHandle.invalidate();
            }
        } else {
            arrayList.add(num);
        }
        // Runs after both add and remove, so actionModeHandle must be non-null whenever this
        // method is called. For example, three selected positions give "3 " followed by the string
        // resource.
        this.actionModeHandle.setTitle(arrayList.size() + " " + this.context.getString(2131887499));
    }
}
