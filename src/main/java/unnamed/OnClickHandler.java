/*
 * The merge panel's buttons on the home screen: kind 0 (the hide button) collapses the panel,
 * kind 1 (the action button) opens it when collapsed and collapses it when open.
 */
package unnamed;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

public final class OnClickHandler implements View.OnClickListener {
    public final MainActivity activity;
    public final byte kind;

    public OnClickHandler(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SlidingUpPanelLayout panel = activity.slidingPanel;
        if (kind == 0 || panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }
}
