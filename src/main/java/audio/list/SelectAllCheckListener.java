/*
 * Applies the select-all checkbox of an action bar to one of three lists, chosen by kind: 0 for
 * the audio list, 1 for the editor list and any other value for the file browser. Each branch
 * rebuilds the selected positions from scratch, updates the bar title with the count and redraws
 * every row. The callback must be the type that matches kind, or the cast throws.
 */
package audio.list;

import android.widget.CompoundButton;

import androidx.appcompat.view.ActionMode;

import java.util.ArrayList;

import filebrowser.FileBrowserActionModeCallback;
import app.filebrowser.FileBrowserFragment;
import app.filebrowser.FileBrowserViewModel;
import mp3.cutter.ringtone.maker.trimmer.R;

public final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    /**
     * Used only to reach the adapter or fragment that owns the selection state.
     */
    public final ActionMode.Callback callback;

    private final static int EDITOR = 1;

    private final static int AUDIOS = 0;

    public SelectAllCheckListener(ActionMode.Callback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case AUDIOS:
                AudioAdapter adapter = ((ActionModeCallback) this.callback).adapter;
                adapter.allSelected = isChecked;
                ArrayList<Integer> selectedPositions = adapter.selectedPositions;
                // Cleared first, so both checking and unchecking start from an empty list;
                // unchecking leaves it empty, with the title "0 selected".
                selectedPositions.clear();
                if (isChecked) {
                    // Checking with 5 rows selects positions 0 to 4 and titles the bar "5
                    // selected".
                    for (int i = 0, count = adapter.items.size(); i < count; ++i) {
                        selectedPositions.add(i);
                    }
                }
                adapter.actionMode.setTitle(selectedPositions.size() + " " + adapter.context.getString(R.string.selected));
                adapter.notifyDataSetChanged();
                break;
            case EDITOR:
                EditorAdapter editorAdapter = ((EditorSelectAllOwner) callback).adapter;
                editorAdapter.allSelected = isChecked;
                ArrayList<Integer> positions = editorAdapter.selectedPositions;
                positions.clear();
                if (isChecked) {
                    // The editor count comes from getItemCount rather than from a list field.
                    for (int i = 0, count = editorAdapter.getItemCount(); i < count; ++i) {
                        positions.add(i);
                    }
                }
                editorAdapter.actionMode.setTitle(positions.size() + " " + editorAdapter.context.getString(R.string.selected));
                editorAdapter.notifyDataSetChanged();
                break;
            default:
                FileBrowserFragment fragment = ((FileBrowserActionModeCallback) this.callback).fragment;
                FileBrowserViewModel viewModel = fragment.viewModel;
                viewModel.needsTitleRefresh = isChecked;
                viewModel.selectedPositions.clear();
                if (isChecked) {
                    // With a go-up row and 6 rows, positions 1 to 5 are selected, giving "5
                    // selected".
                    for (int i = 0, count = fragment.adapter.getItemCount(); i < count; ++i) {
                        // The first row is skipped when it is the "go up" entry
                        if (!fragment.viewModel.canGoUp || i != 0) {
                            fragment.viewModel.selectedPositions.add(i);
                        }
                    }
                }
                fragment.viewModel.actionMode.setTitle(
                        fragment.viewModel.selectedPositions.size() + " " + fragment.getString(R.string.selected));

                fragment.adapter.notifyDataSetChanged();
                break;
        }
    }
}
