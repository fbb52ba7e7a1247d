package unnamed;

import mp3.cutter.ringtone.maker.trimmer.widgets.RepeatingImageButton;

/**
 * A held cutter nudge button moves its marker in growing steps: 10 ms for the first ten repeats,
 * then 100 ms, then whole seconds. Only the first repeat records an undo step.
 */
public final class NudgeRepeatListener implements RepeatListener {
    public final AudioMarkerController controller;
    public final boolean start;
    public final boolean forward;

    public NudgeRepeatListener(AudioMarkerController controller, boolean start, boolean forward) {
        this.controller = controller;
        this.start = start;
        this.forward = forward;
    }

    @Override
    public void onRepeat(RepeatingImageButton view, long downTime, int count) {
        int stepMs = count <= 10 ? 10 : count <= 30 ? 100 : 1000;
        controller.nudgeMarker(start, forward, stepMs, count <= 1);
    }
}
