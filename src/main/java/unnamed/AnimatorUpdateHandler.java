package unnamed;

import android.animation.ValueAnimator;

/** Animation steps of the trim sheet's waveform (kind 4: the clamp marker's fade-out). */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final WaveformTimelineView view;
    public final byte kind;

    public AnimatorUpdateHandler(WaveformTimelineView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        view.pickedSweep = (Float) animator.getAnimatedValue();
        // At the end the overlay is gone and a new pulse may start.
        if (animator.getAnimatedFraction() >= 1.0F) {
            view.pickedSide = 0;
            view.pickedPulseAnimator = null;
        }
        view.invalidate();
    }
}
