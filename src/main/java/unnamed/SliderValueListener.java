/*
 * Slider listener for audio sheets. On a user change it clears the matching pristine flag and
 * applies an edit to the selected clips through the view model. On every change, whether from the
 * user or not, it then refreshes the controls. Kind 0 stores the raw value, and any other kind
 * stores the value rounded to one decimal.
 */
package unnamed;

import com.google.android.material.slider.Slider;

import java.util.List;

public final class SliderValueListener implements SliderListener {
    public final byte kind;
    public final BaseAudioSheetFragment owner;

    public SliderValueListener(BaseAudioSheetFragment baseAudioSheetFragment, byte b) {
        this.kind = b;
        this.owner = baseAudioSheetFragment;
    }

    @Override
    public final void onSliderChanged(Slider slider, float value, boolean fromUser) {
        byte kind = this.kind;
        BaseAudioSheetFragment owner = this.owner;
        switch (kind) {
            case 0:
                if (fromUser) {
                    owner.primaryPristine = false;
                    AudioViewModel viewModel = owner.viewModel;
                    String storageKey = owner.getStorageKey();
                    DoubleWrapper wrapper = new DoubleWrapper(value, (byte) 1);
                    List selectedClipIds = viewModel.getSelectedClipIds();
                    // The edit carries the sheet's storage key, the selected clip ids and the
                    // wrapped value, all taken at the time of the change.
                    viewModel.applyEdit(2131886458, storageKey, new TaskDispatcher(selectedClipIds, wrapper, (byte) 8));
                }
                // Refresh also runs for changes made in code, so the controls follow values set
                // programmatically.
                owner.refreshControls();
                return;
            default:
                if (fromUser) {
                    owner.secondaryPristine = false;
                    AudioViewModel viewModel = owner.viewModel;
                    // Rounds to one decimal place: 1.26 gives round(12.6) = 13, and 13 / 10.0 =
                    // 1.3. Dividing by 10.0d keeps the result a double.
                    double rounded = Math.round(value * 10.0f) / 10.0d;
                    String storageKey = owner.getStorageKey();
                    DoubleWrapper wrapper = new DoubleWrapper(rounded, (byte) 0);
                    List selectedClipIds = viewModel.getSelectedClipIds();
                    viewModel.applyEdit(2131886458, storageKey, new TaskDispatcher(selectedClipIds, wrapper, (byte) 8));
                }
                owner.refreshControls();
                return;
        }
    }
}
