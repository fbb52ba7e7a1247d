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
        if (item instanceof PickerRow) {
            // Picker rows: a folder opens (ViewActionListener kind 19), a song is picked or unpicked,
            // the permission row asks for storage access.
            PickerRow row = (PickerRow) item;
            MediaPickerFragment picker = (MediaPickerFragment) fragment;
            text.setText(row.type == 2 ? row.folder.name + " (" + row.folder.count + ")" : row.type == 3 ? row.item.title : "");
            text.setOnClickListener(row.type == 2 ? new ViewActionListener(this, new NavigationTask(row.folder.key), (byte) 19)
                    : row.type == 3 ? v -> {
                        if (!picker.pickedIds.remove((Long) row.item.id)) picker.pickedIds.add(row.item.id);
                        picker.updateSummary();
                    } : row.type == 1 ? v -> picker.permissionLauncher.launch(PermissionHelper.requiredPermissions()) : null);
        }
        if (fragment instanceof ProjectListFragment && item instanceof ProjectEntry) {
            // A tap opens the project in its own editor (DispatchTask4's open action).
            text.setOnClickListener(v -> v.post(new DispatchTask4(item, fragment, (byte) 29)));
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
