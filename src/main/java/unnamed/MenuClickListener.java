/*
 * A click listener whose behaviour depends on kind. Kind 0 opens a PopupMenu, anchored to the
 * clicked view, with edit clip, detach audio and, when the current layer key is non-empty, remove
 * gap. Detach needs at least one selected value. Remove gap also needs an active draft with more
 * than one sub-layer. Item clicks go to a TaskDispatcher of kind 22 holding the fragment and the
 * view. Any other kind toggles the fragment's expanded flag, refreshes it, and when it is now
 * expanded inside a NestedScrollView, posts a DispatchTask4 on that scroll view.
 */
package unnamed;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;

public final class MenuClickListener implements View.OnClickListener {

    public final byte kind;
    public final PresetFragment fragment;

    public MenuClickListener(PresetFragment audioEditorFragment, byte kind) {
        this.kind = kind;
        this.fragment = audioEditorFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ArrayList clipsAtPlayhead = this.fragment.selectedValues();
                AudioProject asset = this.fragment.viewModel.activeDraft;
                android.content.Context context = this.fragment.requireHostContext();
                PopupMenu popup = new PopupMenu(context, v);
                Menu menuBuilder = popup.getMenu();
                // Item ids 1, 2 and 3 identify the choices to the listener, and the fourth
                // argument sets their display order.
                menuBuilder.add(0, 1, 0, R.string.menu_edit_clip);
                menuBuilder.add(0, 2, 1, R.string.menu_detach_audio)
                        .setEnabled(!clipsAtPlayhead.isEmpty());
                if (!this.fragment.getCurrentLayerKey().equals("")) {
                    menuBuilder.add(0, 3, 2, R.string.menu_remove_gap)
                            .setEnabled(!clipsAtPlayhead.isEmpty() && asset != null && asset.allSubLayers().size() > 1);
                }
                popup.setOnMenuItemClickListener(new TaskDispatcher(this.fragment, (Object) v, (byte) 22));
                popup.show();

                break;
            default:
                PresetFragment durationChooserFragment = this.fragment;
                durationChooserFragment.expanded = !durationChooserFragment.expanded;
                this.fragment.refreshExpanded();
                if (this.fragment.expanded) {
                    View view = (View) this.fragment.contentView.getParent();
                    if (view instanceof NestedScrollView) {
                        // Posting to the view runs the task later on the UI thread, after
                        // refreshExpanded and this click handler have returned.
                        view.post(new DispatchTask4(this.fragment, (NestedScrollView) view, (byte) 19));
                        break;
                    }
                }

                break;
        }
    }
}
