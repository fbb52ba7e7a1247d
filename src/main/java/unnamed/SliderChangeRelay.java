package unnamed;

import com.google.android.material.slider.Slider;

/** The silence sheet's sliders. Kind 0: the threshold (a user move takes manual control); kind 1: the minimum length. */
public final class SliderChangeRelay implements Slider.OnChangeListener {
    public final SilenceDetectDialog dialog;
    public final byte kind;

    public SliderChangeRelay(SilenceDetectDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        SilenceDetectDialog d = dialog;
        if (d.updatingUi) {
            return;
        }
        if (kind == 0) {
            if (fromUser) {
                d.applyManualThreshold(value);
            }
            return;
        }
        // A minimum that matches a chip checks it; any other value leaves the chips unchecked.
        int index = -1;
        for (int i = 0; i < SilenceDetectDialog.minDurationsMs.length; i++) {
            if (Math.abs(SilenceDetectDialog.minDurationsMs[i] - value) < 1.0) {
                index = i;
                break;
            }
        }
        d.updatingUi = true;
        BaseAudioSheetFragment.checkChipByTag(d.minChipGroup, index);
        d.updatingUi = false;
        d.updateAutoThreshold();
        d.refreshPreview();
    }
}
