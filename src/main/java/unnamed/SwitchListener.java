package unnamed;

import android.widget.CompoundButton;

/** The equalizer's switches. Kind 0: the selected band on/off; kind 1: the whole curve on/off. */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final EqualizerFragment fragment;
    public final byte kind;

    public SwitchListener(EqualizerFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        EqualizerFragment f = fragment;
        if (f.updating) {
            return;
        }
        if (kind == 0) {
            if (f.selectedBand >= f.curve.bands.size()) {
                return;
            }
            f.curve.bands.get(f.selectedBand).disabled = !checked;
        } else {
            f.curve.enabled = checked;
        }
        f.updateGraph();
        f.rebuildBands();
    }
}
