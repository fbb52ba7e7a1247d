package unnamed;

import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import java.util.ArrayList;

/**
 * One class for several small callbacks; kind says which one (5: the audio timeline's
 * accessibility helper asks its view through it). target is the object the callback acts on.
 */
public final class TaggedDelegate implements ActionMode.Callback {
    public final Object target;
    public final byte kind;

    public TaggedDelegate(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    // Kind 22: the selection mode of a SpectrumListFragment, run like the file list's mode.
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(2131623937, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    /** The selected items are collected in position order and the clicked action runs on them. */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        SpectrumListFragment fragment = (SpectrumListFragment) this.target;
        VideoListAdapter adapter = fragment.adapter;
        ArrayList selected = new ArrayList();
        SparseBooleanArray selection = adapter.selection;
        for (int i = 0; i < selection.size(); i++) {
            selected.add(adapter.items.get(selection.keyAt(i)));
        }
        FileUtils.handleMenuItem(fragment.getActivity(), selected, item.getItemId(), null);
        return true;
    }

    /** The fragment's mode reference is dropped, then the selected rows are cleared and redrawn. */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        SpectrumListFragment fragment = (SpectrumListFragment) this.target;
        fragment.viewModel.selectionMode = null;
        VideoListAdapter adapter = fragment.adapter;
        if (adapter != null) {
            SparseBooleanArray selection = adapter.selection;
            for (int i = 0; i < selection.size(); i++) {
                adapter.notifyItemChanged(selection.keyAt(i));
            }
            selection.clear();
        }
    }
}
