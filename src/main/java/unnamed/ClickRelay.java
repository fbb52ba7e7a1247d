package unnamed;

import android.view.View;

/** Kind 2: the silence sheet's Auto chip, switching the automatic threshold on or off. */
public final class ClickRelay implements View.OnClickListener {
    public final SilenceDetectDialog dialog;
    public final byte kind;

    public ClickRelay(SilenceDetectDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SilenceDetectDialog d = dialog;
        d.autoEnabled = d.autoChip.isChecked();
        d.updateAutoThreshold();
        d.refreshPreview();
    }
}
