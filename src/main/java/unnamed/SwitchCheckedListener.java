package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The compressor's switches. Kind 0: automatic make-up gain, which hides the make-up slider;
 * kind 1: the effect on/off.
 */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CompressorFragment fragment;
    public final byte kind;

    public SwitchCheckedListener(CompressorFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (fragment.updating) {
            return;
        }
        if (kind == 0) {
            fragment.settings.autoMakeup = checked;
            ((View) fragment.makeupSlider.getParent()).setVisibility(checked ? View.GONE : View.VISIBLE);
            fragment.updatePresetSelection();
        } else {
            fragment.settings.enabled = checked;
        }
        fragment.applySettings();
    }
}
