/*
 * Receives progress events from the command service and forwards them to the UI thread as a
 * ProgressTask.
 */
package app.merge.dialog;

import app.callbacks.ProgressTask;
import com.admob.ads.CmdService;

import mp3.cutter.ringtone.maker.trimmer.fragments.frg_mergd.FragmentMerge;

public final class ProgressListener implements CmdService.EventListener {
    public final FragmentMerge mergeFragment;

    public ProgressListener(FragmentMerge fragmentMerge) {
        this.mergeFragment = fragmentMerge;
    }

    @Override
    public final void onProgress(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        FragmentMerge fragmentMerge = this.mergeFragment;
        // Throttles updates to at most one per second. The fragment's duration field holds the
        // time of the last forwarded update.
        if (currentTimeMillis - fragmentMerge.duration > 1000) {
            fragmentMerge.getActivity().runOnUiThread(new ProgressTask(this, i, 4));
            fragmentMerge.duration = currentTimeMillis;
        }
    }
}
