/*
 * Audio sheet for a clip's speed. inflateContent builds a slider from 0.25 to 4.0 with a neutral
 * value of 1.0, a preset chip group and a switch. onPrepared then fills these controls from the
 * asset's speed, repeat count and reversed flag, and attaches listeners. inflateContent must run
 * first, because it assigns the fields onPrepared reads.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import editorkit.audioeditor.ui.EditorSlider;

import java.util.Locale;

public final class SpeedEffect extends BaseAudioSheetFragment {
    public SwitchMaterial enabledSwitch;
    public ChipGroup presetChips;
    public EditorSlider speedSlider;

    @Override
    public final int getTitleResId() {
        return 2131887519;
    }

    public final void updateChipStates(float f) {
        // Rounding speed × 100 absorbs float noise: 1.0 gives 100 and disables the chips, while
        // 1.25 gives 125 and enables them.
        boolean z = Math.round(f * 100.0f) != 100;
        for (int i = 0; i < this.presetChips.getChildCount(); i++) {
            this.presetChips.getChildAt(i).setEnabled(z);
        }
    }

    @Override
    public final void onPrepared(AudioProject audioProject, Bundle bundle) {
        AudioClip augmentationFindAssetById = audioProject.findAsset(getArgId());
        // A missing asset closes the sheet before any listener is attached.
        if (augmentationFindAssetById == null) {
            dismiss();
            return;
        }
        // Values are set before their listeners are added, so the listeners attached here don't
        // see these initial assignments.
        BaseAudioSheetFragment.setSnappedValue(augmentationFindAssetById.speed, this.speedSlider);
        this.speedSlider.addOnChangeListener(new SliderChangeListener(this, (byte) 7));
        BaseAudioSheetFragment.checkChipByTag(this.presetChips, BandUtils.ordinal(augmentationFindAssetById.repeatCount));
        this.presetChips.setOnCheckedStateChangeListener(new CallbackWrapper(this, (byte) 6));
        this.enabledSwitch.setChecked(augmentationFindAssetById.reversed);
        this.enabledSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, (byte) 3));
        EditorSlider editorSlider = this.speedSlider;
        // The label shows the current value with two decimals in the default locale, e.g. 1.5
        // becomes "1.50".
        BaseAudioSheetFragment.setSliderLabel(editorSlider, formatString(new Object[]{String.format(Locale.getDefault(), "%.2f", Float.valueOf(editorSlider.getValue()))}, 2131886742));
        // Brings the chip enabled state in line with the initial slider value, since no listener
        // has fired yet.
        updateChipStates(this.speedSlider.getValue());
    }

    @Override
    public final void inflateContent(LayoutInflater layoutInflater) {
        new Refresher(this, addChipGroup(layoutInflater, R.string.presets, new CharSequence[0]), "speed", new EditorBridge2(this, (byte) 4));
        EditorSlider addSlider = addSlider(layoutInflater, 2131887519, 0.25f, 4.0f);
        BaseAudioSheetFragment.setNeutralValue(1.0d, addSlider);
        this.speedSlider = addSlider;
        this.presetChips = addTitledChipGroup(layoutInflater, 2131886500, PresetValues.speedValues);
        SwitchMaterial switchMaterial = new SwitchMaterial(requireContext());
        this.enabledSwitch = switchMaterial;
        switchMaterial.setText(2131886540);
        this.container.addView(this.enabledSwitch);
    }
}
