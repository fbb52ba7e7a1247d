/*
 * Rows of the merge panel: each queued song (MediaItem) with its title and artist and a button
 * that takes it out of the queue. The list is the merge view model's own, so reordering by drag
 * (MergeItemMover) and removal change the merge order directly.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.fragments.frg_mergd.FragmentMerge;

public class MergeListAdapter extends RecyclerView.Adapter<MergeListAdapter.RowHolder> {
    public final Context context;
    public final ArrayList items;
    public final FragmentMerge fragment;

    public MergeListAdapter(Context context, ArrayList items, FragmentMerge fragment) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView artist;
        public final ImageButton remove;

        public RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.merge_item_title);
            artist = view.findViewById(R.id.merge_item_artist);
            remove = view.findViewById(R.id.merge_item_remove);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.merge_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        MediaItem item = (MediaItem) items.get(position);
        // MediaItem keeps the song's title in artist and its artist in title (MediaLoaderTask).
        holder.title.setText(item.artist);
        holder.artist.setText(item.title);
        holder.remove.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                items.remove(at);
                notifyItemRemoved(at);
                Analytics.getInstance().post("MERGE_COUNT");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
