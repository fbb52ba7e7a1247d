/*
 * Runs the contextual selection menu for the album list. A menu click reads the adapter's selected
 * positions and turns them into album folder paths. It gathers the media files under those paths
 * through MediaFiles.collectMediaFiles and passes them, with the clicked item id, to
 * MediaFiles.onMenuAction. Ending the mode clears the view model's action mode and the adapter's
 * selection, redrawing each row that was selected.
 */
package app.album;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import app.media.files.MediaFiles;

import app.ui3.WrapperListener;

import model.AlbumItem;

import app.videolist.AlbumAdapter;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;

public final class ActionModeCallback implements ActionMode.Callback {
    public final AlbumFragment fragment;

    public ActionModeCallback(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        AlbumFragment fragment = this.fragment;

        AlbumAdapter mAdapter = fragment.adapter;
        ArrayList<AlbumItem> items = mAdapter.items;
        SparseBooleanArray selectedPositions = mAdapter.selectedPositions;

        // Paths of the selected albums; no action runs if reading one fails
        String[] pathArr = null;
        try {
            if (items != null && selectedPositions != null) {
                // The array size is the number of stored keys, including keys whose value is
                // false. If items or the selection is null, the array stays null and is still
                // passed on.
                pathArr = new String[selectedPositions.size()];
                for (int i = 0; i < selectedPositions.size(); i++) {
                    // Each key is an adapter position. A key past the end of items throws, and the
                    // catch below handles it.
                    AlbumItem albumItem = items.get(selectedPositions.keyAt(i));

                    pathArr[i] = albumItem.folderInfo.getPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returns true so the click counts as handled even though no action ran.
            return true;
        }

        Context context = fragment.getContext();
        ArrayList selected = MediaFiles.collectMediaFiles(null, context, pathArr, 4);
        MediaFiles.onMenuAction(context, selected, item.getItemId(), new WrapperListener(this, 11));
        return true;
    }

    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.action_mod_v_folder, menu);
        return true;
    }

    public void onDestroyActionMode(ActionMode actionMode) {
        AlbumFragment fragment = this.fragment;
        // Clearing this stops onViewCreated from starting the mode again when the view is
        // recreated.
        fragment.viewModel.actionMode = null;
        if (fragment.adapter != null) {
            SparseBooleanArray sparseBooleanArray = fragment.adapter.selectedPositions;
            if (sparseBooleanArray != null) {
                for (int i = 0; i < sparseBooleanArray.size(); i++) {
                    // Rows are notified before the clear, because clearing first would leave no
                    // keys to redraw.
                    fragment.adapter.notifyItemChanged(sparseBooleanArray.keyAt(i));
                }
                sparseBooleanArray.clear();
            }
        }
    }

    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }
}
