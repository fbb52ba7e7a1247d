/*
 * The folder tab's rows, one per outputFiles entry: first ".." (the parent folder) while there is one, then the folder's
 * entries; the rows picked in the selection mode (items) are tinted with color.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

public final class AudioFileAdapter extends RecyclerView.Adapter<SongViewHolder> {
    public int color;
    public File[] files;
    public ArrayList items;
    public AudioFileListFragment fragment;

    private boolean hasParentRow() {
        return fragment != null && fragment.viewModel != null && fragment.viewModel.enabled;
    }

    /** The file of the row, or null for the parent row. */
    public File fileAt(int position) {
        if (hasParentRow() && position == 0) {
            return null;
        }
        return position >= 0 && files != null && position < files.length ? files[position] : null;
    }

    @Override
    public int getItemCount() {
        return files != null ? files.length : 0;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SongViewHolder holder = SongViewHolder.create(parent);
        holder.menuView.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        File file = fileAt(position);
        if (file == null) {
            holder.titleView.setText("..");
            holder.subtitleView.setText(fragment.viewModel.outputFile.getParent());
        } else {
            holder.titleView.setText(file.getName());
            holder.subtitleView.setText(file.isDirectory() ? file.getAbsolutePath() : ImageUtils.formatSize(file.length() / 1024.0));
        }
        boolean selected = items != null && items.contains(position);
        holder.itemView.setSelected(selected);
        holder.itemView.setBackgroundColor(selected ? color : 0);
    }
}
