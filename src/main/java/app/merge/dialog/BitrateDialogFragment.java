/*
 * Shows a dialog where the user picks an output quality for a merge and sees an estimated file
 * size. MergeButtonListener fills bitrate, bitrates and mergeFragment before showing the dialog.
 * onCreateView reads them, so they must be set first. The spinner's selection goes to
 * BitrateSelectedListener, which refreshes the size. OK and Cancel go to DialogActionListener with
 * codes 0 and 1.
 */
package app.merge.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.fragments.frg_mergd.FragmentMerge;
import utils.Utils;

public final class BitrateDialogFragment extends DialogFragment {
    public int bitrate;
    public Spinner bitrateSpinner;
    /**
     * Estimated kilobits per second for each spinner position, used only for the size estimate.
     */
    public double[] bitrates;
    public FragmentMerge mergeFragment;
    public TextView sizeText;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.dialog_merger_adv, (ViewGroup) null);
        this.bitrateSpinner = (Spinner) view.findViewById(R.id.spin_bitrate);
        this.sizeText = (TextView) view.findViewById(R.id.txt_size);
        FragmentMerge fragmentMerge = this.mergeFragment;
        // The estimate is bitrate times total seconds over 8, so 128 kbps for 60 seconds gives 128
        // × 60 / 8 = 960.
        String size = Utils.formatSize(((this.bitrates[fragmentMerge.mode] * ((double) fragmentMerge.progress)) / 8.0d));
        this.sizeText.setText(size);
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.bitrate));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.bitrateSpinner.setAdapter(arrayAdapter);
        this.bitrateSpinner.setOnItemSelectedListener(new BitrateSelectedListener(this));
        int mode = fragmentMerge.mode;
        if (mode != 0) {
            this.bitrateSpinner.setSelection(mode);
        }
        ((Button) view.findViewById(R.id.btn_ok)).setOnClickListener(new DialogActionListener(this, 0));
        ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(new DialogActionListener(this, 1));
        return view;
    }
}
