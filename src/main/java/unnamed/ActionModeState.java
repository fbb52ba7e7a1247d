/*
 * The list of saved audio files (output and merge lists): items are MediaItems (or plain paths),
 * selectedPositions the rows picked in the selection mode. A row click plays the file, or picks
 * it while the selection mode is on; a long press starts the selection mode, whose menu
 * EditorController serves; the row's menu button opens the file's menu (DelegatingListener).
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

public final class ActionModeState extends RecyclerView.Adapter<SongViewHolder> {
    public final Context context;
    public final ArrayList items;
    public final ArrayList selectedPositions;
    public final MainActivity activity;
    public boolean allSelected;
    public ActionMode actionMode;

    public ActionModeState(Context context, ArrayList items, ArrayList selectedPositions, MainActivity activity) {
        this.context = context;
        this.items = items;
        this.selectedPositions = selectedPositions;
        this.activity = activity;
    }

    /** The file path of the row. */
    public String pathAt(int position) {
        Object item = items.get(position);
        return item instanceof MediaItem ? ((MediaItem) item).path : (String) item;
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SongViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        File file = new File(pathAt(position));
        holder.titleView.setText(file.getName());
        holder.subtitleView.setText(file.getParent());
        holder.timeView.setText(DateFormat.getDateTimeInstance().format(new Date(file.lastModified())));
        holder.tagView.setText(ImageUtils.formatSize(file.length() / 1024.0));
        holder.itemView.setSelected(selectedPositions != null && selectedPositions.contains(position));
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (actionMode != null) {
                toggle(p);
            } else {
                MediaUtils.playFile(context, pathAt(p));
            }
        });
        // The row's menu button: DelegatingListener.onMenuItemClick serves the file's actions.
        holder.menuView.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(v.getContext(), v);
            popup.getMenuInflater().inflate(R.menu.menu_output_file, popup.getMenu());
            popup.setOnMenuItemClickListener(new DelegatingListener(new FileActionState(this, holder.getAdapterPosition()), (byte) 0));
            popup.show();
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (actionMode == null && activity != null) {
                actionMode = activity.startSupportActionMode(new EditorController(this));
            }
            toggle(holder.getAdapterPosition());
            return true;
        });
    }

    private void toggle(int position) {
        Integer key = position;
        if (selectedPositions.contains(key)) {
            selectedPositions.remove(key);
        } else {
            selectedPositions.add(key);
        }
        allSelected = selectedPositions.size() == items.size();
        notifyItemChanged(position);
        if (actionMode != null) {
            if (selectedPositions.isEmpty()) {
                actionMode.finish();
            } else {
                actionMode.setTitle(selectedPositions.size() + " " + context.getString(2131887499));
            }
        }
    }
}
