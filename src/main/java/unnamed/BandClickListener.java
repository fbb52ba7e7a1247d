package unnamed;

import android.view.View;

/**
 * Clicks of the equalizer's band controls. Kind 0: a band chip, selecting band `value`; kind 1: a
 * band-type button, giving the selected band type `value`.
 */
public final class BandClickListener implements View.OnClickListener {
    public final EqualizerFragment fragment;
    public final int value;
    public final byte kind;

    public BandClickListener(EqualizerFragment fragment, int value, byte kind) {
        this.fragment = fragment;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        EqualizerFragment f = fragment;
        if (f.updating) {
            return;
        }
        if (kind == 0) {
            f.selectedBand = value;
            f.rebuildBands();
            f.updateBandInfo();
            return;
        }
        if (f.selectedBand < f.curve.bands.size()) {
            f.curve.bands.get(f.selectedBand).type = value;
            f.updateGraph();
        }
        f.rebuildBands();
    }
}
