package unnamed;

import android.animation.ValueAnimator;

/** Steps the trim waveform's zoom animation from one window (start, length) to another. */
public final class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WaveformTimelineView view;
    public final long fromLength;
    public final long toLength;
    public final long fromStart;
    public final long toStart;

    public ZoomUpdateListener(WaveformTimelineView view, long fromLength, long toLength, long fromStart, long toStart) {
        this.view = view;
        this.fromLength = fromLength;
        this.toLength = toLength;
        this.fromStart = fromStart;
        this.toStart = toStart;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float f = (Float) animator.getAnimatedValue();
        long length = Math.round(fromLength + (toLength - fromLength) * (double) f);
        long start = Math.round(fromStart + (toStart - fromStart) * (double) f);
        view.setViewportMs(start, length, true);
        if (f >= 1.0F) {
            view.zoomAnimator = null;
        }
    }
}
