/*
 * The video folders tab's list: each row shows a folder's name and path (items holds
 * FolderItems; a MediaItem or a plain path shows the same way); refresh redraws the list after
 * items changed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

public final class FileListAdapter extends RecyclerView.Adapter<SongViewHolder> {
    public final Context context;
    public final ArrayList items;
    public final ArrayList selectedPositions;

    public FileListAdapter(Context context, ArrayList items, ArrayList selectedPositions) {
        this.context = context;
        this.items = items;
        this.selectedPositions = selectedPositions;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SongViewHolder holder = SongViewHolder.create(parent);
        holder.menuView.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        Object item = items.get(position);
        String path = item instanceof FolderItem ? ((FolderItem) item).getInfo().getPath()
                : item instanceof MediaItem ? ((MediaItem) item).path : String.valueOf(item);
        File file = new File(path);
        holder.titleView.setText(file.getName());
        holder.subtitleView.setText(file.getParent());
        holder.itemView.setSelected(selectedPositions != null && selectedPositions.contains(position));
    }
}
