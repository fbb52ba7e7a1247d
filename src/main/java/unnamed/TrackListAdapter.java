package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Kind 0: the list of a player's selectable tracks (one line each, single choice). Kind 1: the
 * confirm button of the delete dialog, which hands the audio file to the file-access screen (or
 * deletes it and rescans when no screen or media row is at hand).
 */
public final class TrackListAdapter extends BaseAdapter implements DialogInterface.OnClickListener {
    public final Context context;
    public final Object target;
    public final byte kind;

    public TrackListAdapter(Context context, Object target, byte kind) {
        this.context = context;
        this.target = target;
        this.kind = kind;
    }

    private List<?> items() {
        return target instanceof List ? (List<?>) target : java.util.Collections.emptyList();
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(String.valueOf(getItem(position)));
        return view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind != 1) return;
        File file = (File) target;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        long[] ids = MediaUtils.getIdsForFilePaths(context, paths, 112);
        if (context instanceof Activity && ids != null && ids.length > 0) {
            MediaUtils.startFileAccess((Activity) context, ids, 112);
            return;
        }
        if (file.delete()) {
            MediaUtils.scanMedia(context, file, false);
        } else {
            Toast.makeText(context, context.getString(2131887193), Toast.LENGTH_SHORT).show();
        }
    }
}
