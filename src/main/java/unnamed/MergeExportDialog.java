/*
 * The merge bitrate dialog: a spinner of qualities (custom, fixed bitrates, VBR levels) with the
 * estimated output size, OK starting the merge (MergeExportClickListener mode 0) and Cancel
 * closing it. The caller sets mergeFragment, bitrates and customBitrate before show.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.fragments.frg_mergd.FragmentMerge;

public final class MergeExportDialog extends DialogFragment {
    public FragmentMerge mergeFragment;
    public Spinner qualitySpinner;
    public int customBitrate;
    public double[] bitrates;
    public TextView sizeText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_merge_export, container, false);
        qualitySpinner = view.findViewById(R.id.spin_bitrate);
        sizeText = view.findViewById(R.id.txt_size);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.bitrate));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        qualitySpinner.setAdapter(adapter);
        // The last choice is kept on the merge fragment, so a reopened dialog starts there.
        qualitySpinner.setSelection(mergeFragment.pendingCount);
        showSize(mergeFragment.pendingCount);
        qualitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                showSize(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new MergeExportClickListener(this, (byte) 0));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new MergeExportClickListener(this, (byte) 1));
        return view;
    }

    /** kbps times total seconds over 8, e.g. 128 × 60 / 8 = 960 KB. */
    private void showSize(int position) {
        sizeText.setText(getString(R.string.size) + " : " + ImageUtils.formatSize(bitrates[position] * mergeFragment.retryCount / 8.0d));
    }
}
