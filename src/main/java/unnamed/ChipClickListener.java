/*
 * Handles a chip click in three steps. It first applies or clears the clip effect through the
 * fragment's view model. It then reads the selected parameter back from the active draft, so the
 * checked chip matches what was stored. Last, it rebuilds the fragment's item list.
 */
package unnamed;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

/** Applies the chosen effect and syncs the chip selection with it. */
public final class ChipClickListener implements View.OnClickListener {

    public final FxParam item;
    /** When set, the click clears the effect instead of applying {@link #item}. */
    public final boolean clearOnSelect;
    public final CurvesFragment fragment;

    public ChipClickListener(CurvesFragment fragment, boolean clearOnSelect, FxParam item) {
        this.fragment = fragment;
        this.clearOnSelect = clearOnSelect;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        CurvesFragment fragment = this.fragment;
        fragment.viewModel.applyClipEffect(fragment.getArgId(),
                clearOnSelect ? null : item);
        ChipGroup modeChips = fragment.modeChips;
        ArrayList chipItems = fragment.chipItems;
        AudioEditorViewModel viewModel = fragment.viewModel;
        String id = fragment.getArgId();
        AudioProject project = viewModel.activeDraft;
        // indexOf gives -1 when no draft is active or the parameter is not in chipItems, and
        // Math.max turns that into 0, so the first chip is checked.
        BaseAudioSheetFragment.checkChipByTag(modeChips, Math.max(0, chipItems.indexOf(
                project != null ? TimelineUtil.selectedParam(project.ui, id) : null)));
        fragment.rebuildItemList();
    }
}
