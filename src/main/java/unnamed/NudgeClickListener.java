package unnamed;

import android.view.View;

/** One tap on a cutter nudge button moves its marker by 10 ms, as one undo step. */
public final class NudgeClickListener implements View.OnClickListener {
    public final AudioMarkerController controller;
    public final boolean start;
    public final boolean forward;

    public NudgeClickListener(AudioMarkerController controller, boolean start, boolean forward) {
        this.controller = controller;
        this.start = start;
        this.forward = forward;
    }

    @Override
    public void onClick(View view) {
        controller.nudgeMarker(start, forward, 10, true);
    }
}
