/*
 * Click handler for the merge export dialog. Mode 0 turns the selected quality into an encoder
 * option and builds a timestamped output path. It then gathers the merge list's files that still
 * exist on disk, warns on low storage, and starts the merge command through the fragment's command
 * service with the processing overlay shown. Every mode then dismisses the dialog.
 */
package unnamed;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.fragments.frg_mergd.FragmentMerge;

public final class MergeExportClickListener implements View.OnClickListener {
    public final byte mode;
    public final MergeExportDialog fragment;

    public MergeExportClickListener(MergeExportDialog dialog, byte b) {
        this.mode = b;
        this.fragment = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FragmentMerge fragmentMerge = this.fragment.mergeFragment;
                fragmentMerge.pendingCount = this.fragment.qualitySpinner.getSelectedItemPosition();
                // The spinner position indexes this array: 0 uses the dialog's customBitrate as
                // "-b:a <value>k", 1 to 5 are fixed bitrates (position 2 gives "-b:a 128k"), and 6
                // to 8 are quality levels.
                fragmentMerge.audioOptions = new String[]{StringConcat.concat(this.fragment.customBitrate, "k", new StringBuilder("-b:a ")), "-b:a 64k", "-b:a 128k", "-b:a 192k", "-b:a 256k", "-b:a 320k", "-q:a 5", "-q:a 2", "-q:a 0"}[fragmentMerge.pendingCount];
                try {
                    String str = fragmentMerge.outputDir.getAbsolutePath() + "/";
                    DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("PST"));
                    // The name is the current time formatted in the PST zone plus "Merged", giving
                    // outputDir/<timestamp>Merged.mp3.
                    String fileName = simpleDateFormat.format(new Date()) + "Merged";
                    fragmentMerge.unusedText = str + fileName + ".mp3";
                    ArrayList<String> arrayList = new ArrayList<>();
                    ArrayList items = fragmentMerge.adapter.items;
                    for (int i = 0; i < items.size(); i++) {
                        // Entries whose file no longer exists are dropped, so the command may
                        // merge fewer files than the list shows.
                        if (new File(((MediaItem) items.get(i)).path).exists()) {
                            arrayList.add(((MediaItem) items.get(i)).path);
                        }
                    }
                    // With retryCount 10, bitrateTotal is 1280, and integer division by 8 gives
                    // 160 before the division by 1025.0f, which yields about 0.156.
                    int bitrateTotal = fragmentMerge.retryCount * 128;
                    try {
                        // Estimated output size in MB plus a 10% margin
                        float requiredMb = bitrateTotal / 8 / 1025.0f;
                        if (Environment.getExternalStorageDirectory().getUsableSpace() / 1048576L <= 10.0f * requiredMb / 100.0f + requiredMb) {
                            // Low space only shows a toast; the merge still goes ahead below.
                            Toast.makeText(fragmentMerge.requireContext(), fragmentMerge.requireContext().getString(2131887244), 1).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Nothing is started when no listed file exists, but the dialog is still dismissed after
                    // the try.
                    if (arrayList.size() > 0) {
                        fragmentMerge.openPlaylistPending = true;
                        if (fragmentMerge.progressText != null) {
                            // Progress is reset to 0% before the command receives the surviving
                            // paths, the output path, a command built for their count, and
                            // retryCount.
                            fragmentMerge.progressText.setText(fragmentMerge.getString(2131887460) + "(0%)");
                            fragmentMerge.progressText.setVisibility(0);
                        }
                        fragmentMerge.cmdService.processCmd(arrayList, fragmentMerge.unusedText, fragmentMerge.buildCommand(arrayList.size()), fragmentMerge.retryCount);
                        MainActivity mainActivity = (MainActivity) fragmentMerge.getActivity();
                        // getActivity() must return a MainActivity here, or the cast throws and the outer
                        // catch only prints it.
                        mainActivity.adController.showInterstitial();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.fragment.dismiss();
                return;
            default:
                this.fragment.dismiss();
                return;
        }
    }
}
