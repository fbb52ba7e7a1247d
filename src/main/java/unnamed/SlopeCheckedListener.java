package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;

/** The equalizer's slope toggle (12 or 24 dB/octave) for the selected pass band. */
public final class SlopeCheckedListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final EqualizerFragment fragment;
    public final byte kind;

    public SlopeCheckedListener(EqualizerFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        EqualizerFragment f = fragment;
        if (f.updating || !isChecked || f.selectedBand >= f.curve.bands.size()) {
            return;
        }
        f.curve.bands.get(f.selectedBand).slope = checkedId == f.btnSlope24.getId() ? 24 : 12;
        f.updateGraph();
    }
}
