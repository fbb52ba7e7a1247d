package unnamed;

import android.view.ScaleGestureDetector;

/** Pinch on the trim waveform (kind 0): zooms its window about the fingers' focus. */
public final class TimelineScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final WaveformTimelineView view;
    public final byte kind;

    public TimelineScaleListener(WaveformTimelineView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        view.multiTouch = true;
        view.cancelAnimations();
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        if (factor <= 0.0F) {
            return false;
        }
        long length = view.viewEndMs - view.viewStartMs;
        long focus = view.xToTime(detector.getFocusX());
        long newLength = Math.max(Math.min(1000000L, view.totalDurationMs),
                Math.min(view.totalDurationMs, Math.round(length / (double) factor)));
        // The time under the focus stays under it.
        double ratio = (focus - view.viewStartMs) / (double) Math.max(1L, length);
        view.setViewportMs(focus - Math.round(ratio * newLength), newLength, true);
        return true;
    }
}
