package unnamed;

import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Rows of the projects list (items) and of the media picker (rows). */
public final class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.Holder> {
    public final Object fragment;
    public ArrayList items = new ArrayList<>();
    public ArrayList rows = new ArrayList<>();

    public ProjectAdapter(Object fragment) {
        this.fragment = fragment;
    }

    private ArrayList list() {
        return fragment instanceof MediaPickerFragment ? rows : items;
    }

    @Override
    public int getItemCount() {
        return list().size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = list().get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(item instanceof ProjectEntry ? ((ProjectEntry) item).title : String.valueOf(item));
        if (fragment instanceof ProjectListFragment && item instanceof ProjectEntry) {
            // A project's menu (duplicate, rename, delete) on a long press; PopupMenuHandler acts on it.
            text.setOnLongClickListener(v -> {
                PopupMenu popup = new PopupMenu(v.getContext(), v);
                popup.inflate(R.menu.h4_project_item);
                popup.setOnMenuItemClickListener(new PopupMenuHandler((ProjectListFragment) fragment, item, (byte) 1));
                popup.show();
                return true;
            });
        }
    }

    /** Rebinds every row, e.g. after the selection changed. */
    public void refreshAll() {
        notifyItemRangeChanged(0, getItemCount());
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
