/*
 * Drives the contextual action bar for multi-selection in the audio list. It works on the
 * adapter's shared selection state: items, selectedPositions, allSelected and actionMode. On
 * prepare it syncs the select-all checkbox. On an item click it turns the selected positions into
 * media ids or items, then either hands them to MediaUtils or sends them to be merged. On destroy
 * it resets that state so the list leaves selection mode.
 */
package audio.list;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;

import java.util.ArrayList;

import app.ads.MediaUtils;
import app.media.MediaItem;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import sources.AudioSource;

//ActionMode callback for audios list
public final class ActionModeCallback implements ActionMode.Callback {

    /**
     * Owner of the selection state; positions in its selectedPositions index its items list.
     */
    public final AudioAdapter adapter;


    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.action_mode_fragments, menu);
        return true;
    }


    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The listener is removed before the checked state is restored, so restoring it does not
        // fire SelectAllCheckListener and rebuild the selection; a new listener is attached
        // afterwards.
        CheckBox cb = (CheckBox) menu.findItem(R.id.action_selectall).getActionView();
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(this.adapter.allSelected);
        cb.setOnCheckedChangeListener(new SelectAllCheckListener(this, 0));
        return false;
    }


    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

        Context context = this.adapter.context;
        ArrayList<MediaItem> items = this.adapter.items;
        ArrayList<Integer> selectedPositions = this.adapter.selectedPositions;

        try {

            // ids keeps the selection order, so ids[i] is the media id of the i-th selected row.
            long[] ids = new long[selectedPositions.size()];

            //Obtain the selected item Ids
            for (int i = 0; i < selectedPositions.size(); i++) {
                ids[i] = items.get(selectedPositions.get(i)).id;
            }

            int id_merge = R.id.action_merge;

            if (item.getItemId() != id_merge) {
                MediaUtils.onSongAction(context, ids, item.getItemId(), new ActionModeFinisher(mode, 0));
            } else {
                ArrayList<MediaItem> selection = new ArrayList<>();
                for (int i = 0; i < selectedPositions.size(); i++) {
                    selection.add(items.get(selectedPositions.get(i)));
                }
                int size = selection.size();
                String message = context.getResources().getString(R.string.limit_exeed);
                // Merging is capped at 20 audios: 21 selected rows only show the limit toast.
                if (size > 20) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } else {
                    //Send audios to merge
                    AudioSource loader = this.adapter.loader;
                    // Requires the adapter's loader to be the MainActivity; a failed cast or a
                    // stale position is caught below and only printed.
                    MainActivity act = (MainActivity) loader;
                    act.addFilesToMerge(selection);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    @Override
    public void onDestroyActionMode(ActionMode mode) {
        AudioAdapter adapter = this.adapter;
        adapter.selectedPositions.size();
        // Clearing actionMode lets the next long press start a new mode, and notifyDataSetChanged
        // redraws every row unselected.
        adapter.actionMode = null;
        adapter.allSelected = false;
        ArrayList<Integer> selectedPositions = adapter.selectedPositions;
        if (selectedPositions != null) {
            selectedPositions.clear();
            adapter.notifyDataSetChanged();
        }
    }


    public ActionModeCallback(AudioAdapter adapter) {
        this.adapter = adapter;
    }
}
