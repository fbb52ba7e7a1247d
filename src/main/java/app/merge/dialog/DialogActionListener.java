/*
 * Handles the dialog's OK and Cancel buttons. On OK it stores the chosen spinner position and the
 * matching encoder option on the merge fragment, and builds a timestamped output path. It then
 * collects the paths of listed files that still exist, warns when free storage looks too small,
 * and starts the merge through the command service before dismissing. Any other action code only
 * dismisses the dialog.
 */
package app.merge.dialog;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import app.media.MediaItem;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.fragments.frg_mergd.FragmentMerge;

public final class DialogActionListener implements View.OnClickListener {
    /**
     * 0 means OK, and every other value is treated as Cancel.
     */
    public final int actionCode;
    public final BitrateDialogFragment dialog;

    public DialogActionListener(BitrateDialogFragment bitrateDialogFragment, int i) {
        this.actionCode = i;
        this.dialog = bitrateDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionCode;
        BitrateDialogFragment bitrateDialogFragment = this.dialog;
        switch (i) {
            case 0:
                String customOption = android.support.v4.media.a.l(new StringBuilder("-b:a "), "k", bitrateDialogFragment.bitrate);
                // Indexed by spinner position like the dialog's bitrates. Entry 0 uses the custom
                // bitrate field, entries 1 to 5 are fixed bitrates and entries 6 to 8 are quality
                // presets.
                String[] options = {customOption, "-b:a 64k", "-b:a 128k", "-b:a 192k", "-b:a 256k", "-b:a 320k", "-q:a 5", "-q:a 2", "-q:a 0"};
                FragmentMerge fragmentMerge = bitrateDialogFragment.mergeFragment;
                fragmentMerge.mode = bitrateDialogFragment.bitrateSpinner.getSelectedItemPosition();
                fragmentMerge.audioOptions = options[fragmentMerge.mode];
                try {
                    String absolutePath = fragmentMerge.outputFile.getAbsolutePath();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                    // The name is the current time in the PST zone, whatever the device zone is,
                    // followed by "Merged" and ".mp3".
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("PST"));
                    String baseName = simpleDateFormat.format(new Date()) + "Merged";
                    fragmentMerge.outputName = absolutePath + "/" + baseName + ".mp3";
                    ArrayList<String> paths = new ArrayList<>();
                    ArrayList files = fragmentMerge.viewModel.files;
                    // Files deleted since they were listed are skipped without notice.
                    for (int index = 0; index < files.size(); index++) {
                        if (new File(((MediaItem) files.get(index)).path).exists()) {
                            paths.add(((MediaItem) files.get(index)).path);
                        }
                    }
                    int kilobits = fragmentMerge.progress;
                    // Estimates the size at a flat 128 kbps over the total seconds in progress,
                    // not at the chosen bitrate.
                    if (kilobits != 0) {
                        kilobits *= 128;
                    }
                    // estimated output size in MB plus a 10% margin, compared with whole free MB
                    boolean lowSpace = false;
                    try {
                        // Integer division by 8 happens before the float cast. For 60 seconds,
                        // 7680 / 8 = 960, then 960 / 1025 ≈ 0.94 MB, and the 10% margin gives
                        // about 1.03 MB.
                        float sizeMb = (((float) (kilobits / 8)) / 1025.0f) * 1.0f;
                        float requiredMb = sizeMb + ((10.0f * sizeMb) / 100.0f);
                        File externalStorageDirectory = Environment.getExternalStorageDirectory();
                        // Free space is truncated to whole MiB. If reading it throws, lowSpace
                        // stays false.
                        lowSpace = externalStorageDirectory.getUsableSpace() / 1048576L <= requiredMb;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The warning does not stop the merge.
                    if (lowSpace) {
                        Toast.makeText(fragmentMerge.getContext(), fragmentMerge.getContext().getString(R.string.low_space), Toast.LENGTH_LONG).show();
                    }
                    // With no existing input paths nothing is started, yet the dialog is still
                    // dismissed.
                    if (paths.size() > 0) {
                        fragmentMerge.pendingPlaylist = true;
                        View progressView = fragmentMerge.progressText;
                        if (progressView != null) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        fragmentMerge.cmdService.processCmd(paths, fragmentMerge.outputName, fragmentMerge.buildCommand(paths.size()), fragmentMerge.progress);
                        ((MainActivity) fragmentMerge.getActivity()).adManager.onOperationStarted();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                bitrateDialogFragment.dismiss();
                return;
            default:
                bitrateDialogFragment.dismiss();
                return;
        }
    }
}
