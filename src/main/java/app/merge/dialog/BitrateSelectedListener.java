/*
 * Updates the dialog's estimated size whenever the user selects another spinner entry, using the
 * same formula as the dialog's first display.
 */
package app.merge.dialog;

import android.view.View;
import android.widget.AdapterView;

import mp3.cutter.ringtone.maker.trimmer.R;
import utils.Utils;

public final class BitrateSelectedListener implements AdapterView.OnItemSelectedListener {
    public final BitrateDialogFragment dialog;

    public BitrateSelectedListener(BitrateDialogFragment bitrateDialogFragment) {
        this.dialog = bitrateDialogFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        BitrateDialogFragment bitrateDialogFragment = this.dialog;
        // Position i indexes bitrates directly, so the spinner entries and that array must stay in
        // the same order. Here the label also gets a "Size :" prefix.
        String size = Utils.formatSize(((bitrateDialogFragment.bitrates[i] * ((double) bitrateDialogFragment.mergeFragment.progress)) / 8.0d));
        bitrateDialogFragment.sizeText.setText(bitrateDialogFragment.getString(R.string.size) + " : " + size);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
