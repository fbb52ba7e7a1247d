/*
 * Click handler for the main screen. Kind 0 shows a VideoCutResultFragment dialog tagged
 * playlistfrag. Any other kind toggles the sliding panel between expanded and collapsed.
 */
package app.ui4;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

import app.result.VideoCutResultFragment;

public final class MainClickListener implements View.OnClickListener {

    public final int kind;
    public final MainActivity activity;

    public MainClickListener (MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick (View v) {
        switch (kind) {
            case 0:
                try {
                    FragmentManager tManager = activity.getSupportFragmentManager();
                    VideoCutResultFragment fragment = new VideoCutResultFragment();
                    // Any failure to show the dialog is printed, and the click has no other
                    // effect.
                    fragment.show(tManager, "playlistfrag");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                SlidingUpPanelLayout panel = activity.slidingPanel;
                panel.J = true;
                // Every state other than EXPANDED, including partial ones, leads to expanding, so
                // a half-open panel opens fully rather than collapsing.
                if (panel.D == com.sothree.slidinguppanel.a.EXPANDED) {
                    panel.h(com.sothree.slidinguppanel.a.COLLAPSED);
                } else {
                    panel.h(com.sothree.slidinguppanel.a.EXPANDED);
                }
        }
    }
}
