package unnamed;

import android.widget.CompoundButton;

/** The de-esser's switches. Kind 0: automatic mode; kind 1: bypass (checked = effect off). */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DeEsserFragment fragment;
    public final byte kind;

    public ToggleListener(DeEsserFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (fragment.updating) {
            return;
        }
        if (kind == 0) {
            fragment.settings.auto = checked;
        } else {
            fragment.settings.enabled = !checked;
        }
        fragment.applyEffect(fragment.settings);
    }
}
