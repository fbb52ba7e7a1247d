/*
 * Drives the contextual action bar for the file list: creation inflates its menu, a menu click
 * gathers the selected media and passes them to MediaFiles.onMenuAction before finishing the mode,
 * and teardown clears the fragment's stored mode and selection.
 */
package file.browser;

import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import app.media.files.MediaFiles;
import app.videolist.VideoListAdapter;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.video.objtt.MediaWrapper;

public final class ActionModeCallback implements ActionMode.Callback {
	public final FileListFragment fragment;
	
	public ActionModeCallback(FileListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		VideoListAdapter adp = fragment.adapter;
		ArrayList<MediaWrapper> wl = adp.mediaList;
		SparseBooleanArray sp = adp.selectedItems;
		ArrayList<MediaWrapper> mItems = new ArrayList<>();
		if (wl != null && sp != null) {
			try {
				// Selected positions are the keys of the adapter's sparse array; if an exception
				// occurs part way, the items gathered so far are kept and that partial list is
				// still used.
				for (int i = 0; i < sp.size(); i++)
					mItems.add(wl.get(sp.keyAt(i)));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		MediaFiles.onMenuAction(fragment.getContext(), mItems, item.getItemId(), new ActionModeFinisher(mode, 0));
		if (mode != null) mode.finish();
		return true;
	}
	
	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.action_mod_v_list, menu);
		return true;
	}
	
	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		FileListFragment fr = fragment;
		fr.viewModel.actionMode = null;
		VideoListAdapter adp = fr.adapter;
		if (adp != null) {
			SparseBooleanArray sp = adp.selectedItems;
			if (sp != null) {
				// Each selected row is redrawn before the selection is cleared, since the keys are
				// needed to know which rows to refresh.
				for (int i = 0; i < sp.size(); i++)
					adp.notifyItemChanged(sp.keyAt(i));
			}
			sp.clear();
		}
	}
	
	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed.
		return false;
	}
}
