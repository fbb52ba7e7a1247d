/*
 * Starts a merge when the merge button is tapped. It needs at least two listed files and a bound
 * command service. Without the service it binds first, and while an operation is already running
 * it offers to stop it instead. Otherwise it sums the durations of existing files into the
 * fragment's progress field, in seconds, and opens the bitrate dialog, which reads that total.
 */
package app.merge.dialog;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.admob.ads.CmdService;
import com.admob.ads.FFmpegMeta;
import com.admob.ads.ServiceUtils;
import app.dialog.ActionClickListener;
import filemanager.DialogButtonListener;
import app.media.MediaItem;

import java.io.File;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.fragments.frg_mergd.FragmentMerge;

public final class MergeButtonListener implements View.OnClickListener {
    public final FragmentMerge mergeFragment;

    public MergeButtonListener(FragmentMerge fragmentMerge) {
        this.mergeFragment = fragmentMerge;
    }

    @Override
    public final void onClick(View view) {
        FragmentMerge fragmentMerge = this.mergeFragment;
        // A null list or a single file only shows a message.
        if (fragmentMerge.viewModel.files == null || fragmentMerge.viewModel.files.size() <= 1) {
            Toast.makeText(fragmentMerge.getContext(), fragmentMerge.getString(R.string.twofileneeded), 1).show();
        } else if (fragmentMerge.cmdService != null) {
            if (CmdService.isServiceRunning) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragmentMerge.requireContext());
                builder.setTitle(fragmentMerge.getString(R.string.operation_progrs));
                builder.setPositiveButton(R.string.stop_operation, new ActionClickListener(this, 3));
                builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener(11));
                builder.create().show();
                return;
            }
            View progressView = fragmentMerge.progressText;
            if (progressView != null) {
                progressView.setVisibility(8);
            }
            // Reset before summing so a previous total does not carry over. A file whose duration
            // cannot be read adds nothing.
            fragmentMerge.progress = 0;
            FFmpegMeta meta = new FFmpegMeta();
            ArrayList files = fragmentMerge.viewModel.files;
            for (int index = 0; index < files.size(); index++) {
                if (new File(((MediaItem) files.get(index)).path).exists()) {
                    try {
                        meta.setDataSource(((MediaItem) files.get(index)).path);
                        // The duration value is divided by 1000 with integer division, so each
                        // file adds whole seconds.
                        fragmentMerge.progress = (Integer.parseInt(meta.extractMeta("duration")) / 1000) + fragmentMerge.progress;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            meta.release();
            BitrateDialogFragment bitrateDialogFragment = new BitrateDialogFragment();
            bitrateDialogFragment.bitrate = 320;
            // Position 0 repeats 320 for the custom bitrate set just above. Positions 6 to 8 hold
            // approximate kbps for the quality presets.
            bitrateDialogFragment.bitrates = new double[]{320.0d, 64.0d, 128.0d, 192.0d, 256.0d, 320.0d, 130.0d, 190.0d, 245.0d};
            bitrateDialogFragment.mergeFragment = fragmentMerge;
            bitrateDialogFragment.show(fragmentMerge.getChildFragmentManager(), "fragment_edit_name");
        } else {
            // This tap only binds the service, and the dialog is not opened on this path.
            fragmentMerge.serviceToken = ServiceUtils.bindToService(fragmentMerge.requireActivity(), fragmentMerge);
        }
    }
}
