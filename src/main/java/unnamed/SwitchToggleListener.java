package unnamed;

import android.widget.CompoundButton;

/** The delay sheet's switches. Kind 0: the effect on/off; kind 1: inverted echoes. */
public final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AudioEffectsFragment fragment;
    public final byte kind;

    public SwitchToggleListener(AudioEffectsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (fragment.suppressUpdates) {
            return;
        }
        if (kind == 0) {
            fragment.settings.enabled = checked;
        } else {
            fragment.settings.normalPhase = !checked;
        }
        fragment.applySettingsToViews();
    }
}
