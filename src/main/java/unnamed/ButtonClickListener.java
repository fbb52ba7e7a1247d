package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * The equalizer's buttons. Kind 0: the compare button, switching the bypassed preview on or off
 * (for a click without the hold of HoldTouchListener); kind 1: add a band (at most eight); kind 2:
 * remove the selected band.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final EqualizerFragment fragment;
    public final byte kind;

    public ButtonClickListener(EqualizerFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        EqualizerFragment f = fragment;
        switch (kind) {
            case 0:
                f.setActive(!f.dimmed);
                ViewCompat.setStateDescription(f.btnReset, f.dimmed ? f.getString(R.string.eq_comparing) : null);
                return;
            case 1:
                if (f.curve.bands.size() >= 8) {
                    return;
                }
                f.curve.bands.add(new BandNode(1000.0, 0.0, 0.707, 1));
                f.selectedBand = f.curve.bands.size() - 1;
                break;
            default:
                if (f.selectedBand >= f.curve.bands.size()) {
                    return;
                }
                f.curve.bands.remove(f.selectedBand);
                f.selectedBand = Math.max(0, Math.min(f.selectedBand, f.curve.bands.size() - 1));
                break;
        }
        f.updateGraph();
        f.rebuildBands();
    }
}
