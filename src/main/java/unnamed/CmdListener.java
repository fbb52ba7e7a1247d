/*
 * Progress listener the merge panel installs on CmdService: shows the running merge's percentage
 * in the panel's progress text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.admob.ads.cmd.CmdService;

import mp3.cutter.ringtone.maker.trimmer.fragments.frg_mergd.FragmentMerge;

public final class CmdListener implements CmdService.EventListener {
    public final FragmentMerge fragment;

    public CmdListener(FragmentMerge fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int progress) {
        TextView textView = fragment.progressText;
        if (textView != null && fragment.isAdded()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(fragment.getString(2131887460) + "(" + progress + "%)");
        }
    }
}
