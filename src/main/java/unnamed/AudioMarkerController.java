/*
 * Moves the start and end markers of an audio selection held in the view model's ViewportScroller,
 * either by dragging a grip view or by nudging with repeat buttons. Both paths return early unless
 * the model is editable. They read the left and right levels from the scroller's state, compute
 * new bounds, write them through setClamped and call onSelectionChanged(1) on the editor activity.
 * Dragging records history once per gesture through the started flag and scrolls the graph to the
 * moved marker. For that reason startMarker, endMarker and graphView must be assigned before the
 * first drag.
 */
package unnamed;

import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.cutter.EditorGraphView;
import mp3.cutter.ringtone.maker.trimmer.cutter.MarkerGripView;
import mp3.cutter.ringtone.maker.trimmer.widgets.RepeatingImageButton;

public final class AudioMarkerController implements GripListener {
    public final CutterViewModel owner;
    public final ViewportScroller selection;
    public final EditorHost2 activityRef;
    public MarkerGripView startMarker;
    public MarkerGripView endMarker;
    public EditorGraphView graphView;
    public MarkerGripView activeGrip;
    public int activeMarker = -1;
    /**
     * Set on the first drag step, so that later steps of the same drag push no further history
     * entries.
     */
    public boolean started;
    public boolean dragging;
    public double touchStartPosition;
    public float touchStartX;

    public AudioMarkerController(CutterViewModel cutterViewModel, EditorHost2 editorHost) {
        this.owner = cutterViewModel;
        this.selection = cutterViewModel.playback;
        this.activityRef = editorHost;
    }

    /**
     * Wires one button for both single taps and held repeats. z and z2 are forwarded to both
     * listeners, and a held press repeats with an interval of 40.
     */
    public final void bindRepeatButton(RepeatingImageButton repeatingImageButton, boolean z, boolean z2) {
        repeatingImageButton.setOnClickListener(new NudgeClickListener(this, z, z2));
        repeatingImageButton.repeatListener = new NudgeRepeatListener(this, z, z2);
        repeatingImageButton.repeatInterval = 40;
    }

    /**
     * Shifts a grip by d in level units. Moving the start clamps it to [0, maxExtent] and pushes
     * the end along if the start overtakes it. For example, start 2.0, end 2.5 and d 1.0 give
     * start 3.0 and end 3.0. The final range check on both values is left to setClamped.
     */
    public final void dragMarker(MarkerGripView markerGripView, double d) {
        if (!this.owner.isEditable()) {
            return;
        }
        if (!this.started) {
            this.started = true;
            this.selection.pushHistory();
        }
        LevelHistory state = this.selection.state;
        double currentLevel = state.leftLevel;
        double currentLevel2 = state.rightLevel;
        if (markerGripView == this.startMarker) {
            currentLevel = Math.max(0.0d, Math.min(this.selection.maxExtent, currentLevel + d));
            currentLevel2 = Math.max(currentLevel2, currentLevel);
        } else if (d < 0.0d && currentLevel2 <= currentLevel) {
            // The end grip pulled back past the start collapses the selection to one point
            currentLevel += d;
            currentLevel2 = currentLevel;
        } else {
            // Otherwise only the end moves.
            currentLevel2 += d;
        }
        this.selection.setClamped(currentLevel, currentLevel2);
        ((ActivityAudioEditor) this.activityRef.owner).onSelectionChanged(1);
        this.graphView.scrollToTime(markerPosition(markerGripView));
    }

    /**
     * z picks the start marker (true) or the end marker, and z2 picks forward (true) or backward.
     * i is the step in thousandths, and z3 says whether to push history before the change.
     */
    public final void nudgeMarker(boolean z, boolean z2, int i, boolean z3) {
        if (!this.owner.isEditable()) {
            return;
        }
        double d = (z2 ? i : -i) / 1000.0d;
        // Only steps larger than 10 thousandths snap to a grid. Smaller steps add their delta
        // directly.
        double d2 = i > 10 ? i / 1000.0d : 0.0d;
        ViewportScroller viewportScroller = this.selection;
        if (!viewportScroller.hasBounds()) {
            return;
        }
        LevelHistory levelHistory = viewportScroller.state;
        double min = levelHistory.leftLevel;
        double min2 = levelHistory.rightLevel;
        double d3 = z ? min : min2;
        if (d2 > 0.0d) {
            // Snap to the next step boundary in the nudge direction
            double d4 = d3 / d2;
            // Example with step 0.1 at 1.23: forward, 12.3 floors to 12, plus 1 gives 1.3;
            // backward, ceil gives 13, minus 1 gives 1.2. The 1e-6 tolerance makes a position
            // already on a boundary, such as 1.2 stored as 11.9999999, move a full step instead of
            // landing on itself.
            d3 = d >= 0.0d ? (Math.floor(d4 + 1.0E-6d) + 1.0d) * d2 : (Math.ceil(d4 - 1.0E-6d) - 1.0d) * d2;
        } else {
            d3 += d;
        }
        // Rounds to three decimals, so 1.30000000002 becomes 1.3.
        double d5 = Math.round(d3 * 1000.0d) / 1000.0d;
        double newMin;
        double newMax;
        if (z) {
            // The start stays between 0 and the current end, and the end stays between the current
            // start and maxExtent, so the two markers cannot cross.
            newMin = ViewportScroller.clamp(d5, 0.0d, min2);
            newMax = min2;
        } else {
            newMax = ViewportScroller.clamp(d5, min, viewportScroller.maxExtent);
            newMin = min;
        }
        // An unchanged range, such as nudging the start backward at 0, pushes no history and sends
        // no notification.
        if (ViewportScroller.nearlyEqual(newMin, min) && ViewportScroller.nearlyEqual(newMax, min2)) {
            return;
        }
        if (z3) {
            viewportScroller.pushHistory();
        }
        viewportScroller.setClamped(newMin, newMax);
        ((ActivityAudioEditor) this.activityRef.owner).onSelectionChanged(1);
    }

    /**
     * Any grip other than startMarker, null included, reports the end level.
     */
    public final double markerPosition(MarkerGripView markerGripView) {
        if (markerGripView == this.startMarker) {
            return this.selection.state.leftLevel;
        }
        return this.selection.state.rightLevel;
    }
}
