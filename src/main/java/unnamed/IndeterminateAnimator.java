/*
 * Drives an indeterminate progress animation by animating its own fraction through
 * FRACTION_PROPERTY. startIndeterminate creates two ObjectAnimators on demand, resets every
 * segment to the first indicator color and loops repeatAnimator from 0 to 1 without end. startHide
 * stops that loop and lets endAnimator carry the fraction from where it is to 1. The durations
 * come from spec.durationScale, and refreshDuration reapplies them after the spec changes.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public final class IndeterminateAnimator extends AnimatorBase {
    public final IndeterminateSpec spec;

    /**
     * Four interpolators loaded from resources when the animator is built.
     */
    public final Interpolator[] interpolators;

    public static final FractionProperty FRACTION_PROPERTY =
            new FractionProperty(Float.class, "animationFraction", (byte) 11);

    public float fraction;

    public ObjectAnimator repeatAnimator;
    public ObjectAnimator endAnimator;

    public int index = 0;

    public boolean running;

    public AnimationEndListener callback = null;

    public IndeterminateAnimator(Context context, IndeterminateSpec spec) {
        super(2);
        this.spec = spec;
        interpolators = new Interpolator[4];
        interpolators[0] =
                AnimationUtils.loadInterpolator(context, 2130771997);
        interpolators[1] =
                AnimationUtils.loadInterpolator(context, 2130771998);
        interpolators[2] =
                AnimationUtils.loadInterpolator(context, 2130771999);
        interpolators[3] =
                AnimationUtils.loadInterpolator(context, 2130772000);
    }

    @Override
    public final void setCallback(AnimationEndListener callback) {
        this.callback = callback;
    }

    @Override
    public final void unsetCallback() {
        this.callback = null;
    }

    /**
     * Also resets index to 0 so the cycle starts over; every entry in segments gets
     * indicatorColors[0].
     */
    public final void resetIndices() {
        index = 0;
        for (Object segmentState : (ArrayList) segments) {
            ((SegmentState) segmentState).color = spec.indicatorColors[0];
        }
    }

    // Durations are 1800 ms scaled by the spec.
    public final void ensureAnimators() {
        // Each animator is created only once, so repeated calls keep the same instances and
        // listeners. A durationScale of 0.5, for example, gives (long)(0.5 * 1800) = 900 ms.
        if (repeatAnimator == null) {
            repeatAnimator =
                    ObjectAnimator.ofFloat(
                            this, IndeterminateAnimator.FRACTION_PROPERTY, 0.0f, 1.0f);
            repeatAnimator.setDuration((long) (spec.durationScale * 1800.0f));
            repeatAnimator.setInterpolator(null);
            // Repeats without end until cancelled.
            repeatAnimator.setRepeatCount(ValueAnimator.INFINITE);
            repeatAnimator.addListener(new AnimationEventListener(this, (byte) 0));
        }
        if (endAnimator == null) {
            endAnimator =
                    ObjectAnimator.ofFloat(this, IndeterminateAnimator.FRACTION_PROPERTY, 1.0f);
            endAnimator.setDuration((long) (spec.durationScale * 1800.0f));
            endAnimator.setInterpolator(null);
            endAnimator.addListener(new AnimationEventListener(this, (byte) 1));
        }
    }

    @Override
    public final void startIndeterminate() {
        ensureAnimators();
        resetIndices();
        repeatAnimator.start();
    }

    @Override
    public final void startHide() {
        // Does nothing before ensureAnimators has run or while a hide is already running.
        if (endAnimator != null && !endAnimator.isRunning()) {
            cancel();
            // If the drawable is not visible, the loop is still cancelled but no end animation
            // runs.
            if (((ChipCheckState) drawable).isVisible()) {
                endAnimator.setFloatValues(fraction, 1.0f);
                // The remaining time is (1 - fraction) * 1800 ms, without durationScale, so at
                // fraction 0.25 the hide lasts 1350 ms.
                endAnimator.setDuration((long) ((1.0f - fraction) * 1800.0f));
                endAnimator.start();
            }
        }
    }

    @Override
    public final void cancel() {
        if (repeatAnimator != null) {
            repeatAnimator.cancel();
        }
    }

    @Override
    public final void refreshDuration() {
        ensureAnimators();
        repeatAnimator.setDuration((long) (spec.durationScale * 1800.0f));
        endAnimator.setDuration((long) (spec.durationScale * 1800.0f));
        resetIndices();
    }

    public static final int[] EMPTY_INT_ARRAY = {};
    public static final int[] EMPTY_INT_ARRAY_ALT = {};
}
