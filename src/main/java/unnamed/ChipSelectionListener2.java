/*
 * Turns a chip selection in the color picker into an asset action that is committed through the
 * fragment's view model.
 */
package unnamed;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

public final class ChipSelectionListener2 implements ChipSelectionListener {
    public final byte mode;
    public final ColorPickerDialogFragment fragment;

    public ChipSelectionListener2(ColorPickerDialogFragment colorPickerDialogFragment, byte mode) {
        this.mode = mode;
        fragment = colorPickerDialogFragment;
    }

    @Override
    public void onChipsSelected(ChipGroup chipGroup, ArrayList chips) {
        ColorPickerDialogFragment fragment = this.fragment;
        if (fragment.hasChanged) {
            return;
        }
        if (!chips.isEmpty()) {
            fragment.viewModel.commitText(fragment.assetName,
                    new AssetAction((String) chipGroup.findViewById((Integer) chips.get(0)).getTag(), (byte) 17));
        }
    }
}
