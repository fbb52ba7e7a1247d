/*
 * The merge panel's export button. At least two songs are needed. Without a bound CmdService the
 * click binds it (the fragment clicks again once connected). While a command runs it offers to
 * stop it. Otherwise it totals the songs' durations in whole seconds into retryCount and opens the
 * bitrate dialog (MergeExportDialog).
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.admob.ads.cmd.CmdService;
import com.admob.ads.cmd.FFmpegMeta;
import com.admob.ads.cmd.ServiceUtils;

import java.io.File;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.fragments.frg_mergd.FragmentMerge;

public final class ExportClickListener implements View.OnClickListener {
    public final FragmentMerge fragment;

    public ExportClickListener(FragmentMerge fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final FragmentMerge fragmentMerge = this.fragment;
        ArrayList items = fragmentMerge.adapter.items;
        if (items.size() <= 1) {
            Toast.makeText(fragmentMerge.requireContext(), fragmentMerge.getString(R.string.twofileneeded), Toast.LENGTH_LONG).show();
        } else if (fragmentMerge.cmdService != null) {
            if (CmdService.isRunning()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragmentMerge.requireContext());
                builder.setTitle(fragmentMerge.getString(R.string.operation_progrs));
                builder.setPositiveButton(R.string.stop_operation, (dialog, which) -> fragmentMerge.cmdService.stop());
                builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
                builder.create().show();
                return;
            }
            if (fragmentMerge.progressText != null) {
                fragmentMerge.progressText.setVisibility(View.GONE);
            }
            fragmentMerge.retryCount = 0;
            FFmpegMeta meta = new FFmpegMeta();
            for (int i = 0; i < items.size(); i++) {
                String path = ((MediaItem) items.get(i)).path;
                if (new File(path).exists()) {
                    try {
                        meta.setDataSource(path);
                        // Whole seconds per song: 3500 ms + 2700 ms gives 3 + 2 = 5.
                        fragmentMerge.retryCount += Integer.parseInt(meta.extractMeta("duration")) / 1000;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            meta.release();
            MergeExportDialog dialog = new MergeExportDialog();
            dialog.customBitrate = 320;
            // Index 0 is the custom entry (customBitrate); the order matches the spinner entries
            // and MergeExportClickListener's options.
            dialog.bitrates = new double[]{320.0d, 64.0d, 128.0d, 192.0d, 256.0d, 320.0d, 130.0d, 190.0d, 245.0d};
            dialog.mergeFragment = fragmentMerge;
            dialog.show(fragmentMerge.getChildFragmentManager(), "fragment_edit_name");
        } else {
            fragmentMerge.serviceToken = ServiceUtils.bindToService(fragmentMerge.requireActivity(), fragmentMerge);
        }
    }
}
