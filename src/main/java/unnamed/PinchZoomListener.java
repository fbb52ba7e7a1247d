package unnamed;

import android.view.ScaleGestureDetector;

import mp3.cutter.ringtone.maker.trimmer.cutter.EditorGraphView;

/** Pinch zoom on the cutter waveform: zooms the viewport around the pinch focus. */
public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final EditorGraphView view;
    public final byte kind;
    /** Kind 3: the video timeline's gesture controller. */
    public final TimelineGestureController controller;

    public PinchZoomListener(EditorGraphView view, byte kind) {
        this.view = view;
        this.kind = kind;
        this.controller = null;
    }

    public PinchZoomListener(TimelineGestureController controller, byte kind) {
        this.view = null;
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (kind == 3) {
            // Zooms the video timeline (1..2000 px per second) around the playhead at its center.
            TimelineState state = controller.timelineState;
            controller.scaling = true;
            double pps = Math.max(1.0, Math.min(2000.0, state.pixelsPerSecond * detector.getScaleFactor()));
            state.pixelsPerSecond = pps;
            state.scrollPx = state.playheadUs / 1000000.0 * pps;
            state.clampToDuration(controller.timeline.getDurationUs());
            controller.timeline.invalidate();
            return true;
        }
        view.scroller.forceFinished(true);
        if (view.viewport.zoomBy(detector.getScaleFactor(), detector.getFocusX())) {
            view.notifyChanged();
        }
        return true;
    }
}
