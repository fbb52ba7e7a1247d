/*
 * Runs on each frame of an insets animation. It uses the interpolated fraction to build a new
 * insets value in which the animated types move from start toward end, while other types keep
 * their start values, and sends it to the view. The builder class is chosen by SDK level, seeded
 * from the start insets, and filled one type bit at a time.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;

/**
 * Moves the animated inset types from the start insets towards the end insets on every frame
 * and dispatches the result to the view.
 */
public final class WindowInsetsAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final InsetsAnimationHolder animation;
    public final ServiceOwner startInsets;
    public final ServiceOwner endInsets;
    public final int typeMask;
    public final View view;

    public WindowInsetsAnimationListener(InsetsAnimationHolder animation, ServiceOwner startInsets, ServiceOwner endInsets, int typeMask, View view) {
        this.animation = animation;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.typeMask = typeMask;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float animatedFraction = animator.getAnimatedFraction();
        FractionInterpolator fractionInterpolator = this.animation.fractionInterpolator;
        // The raw animator fraction is fed through the animation's own interpolator, and the eased
        // value drives all offsets.
        fractionInterpolator.setFraction(animatedFraction);
        float interpolatedFraction = fractionInterpolator.getInterpolatedFraction();
        PathInterpolator pathInterpolator = InsetsAnimationUtils.interpolator;
        int sdk = Build.VERSION.SDK_INT;
        InsetsBuilderBase builder;
        // A builder implementation is picked by SDK level: 34+, 30+, 29, or older. Each one starts
        // from a copy of the start insets.
        if (sdk >= 34) {
            builder = new BaseEventForwarder(this.startInsets);
        } else if (sdk >= 30) {
            builder = new BaseEventHandler(this.startInsets);
        } else if (sdk >= 29) {
            builder = new WindowInsetsCompatBuilderImpl(this.startInsets);
        } else {
            builder = new InsetsBuilderApi20(this.startInsets);
        }
        // Walks the ten single-bit type flags from 1 to 512.
        int types = 1;
        while (types <= 512) {
            // Types outside typeMask keep their start insets unchanged.
            if ((this.typeMask & types) == 0) {
                builder.setSlots(types, this.startInsets.impl.getInsets(types));
            } else {
                InsetValues startInset = this.startInsets.impl.getInsets(types);
                InsetValues endInset = this.endInsets.impl.getInsets(types);
                // Each side gets the start-to-end difference scaled by the remaining fraction and
                // rounded. Example: start 100, end 0, fraction 0.25 gives 100*0.75+0.5 = 75.5,
                // which truncates to 75. The amount falls to 0 at fraction 1.
                int offsetLeft = (int) ((startInset.left - endInset.left) * (1.0f - interpolatedFraction) + 0.5);
                int offsetTop = (int) ((startInset.top - endInset.top) * (1.0f - interpolatedFraction) + 0.5);
                int insetsRight = (int) ((startInset.right - endInset.right) * (1.0f - interpolatedFraction) + 0.5);
                int insetsBottom = (int) ((startInset.bottom - endInset.bottom) * (1.0f - interpolatedFraction) + 0.5);
                builder.setSlots(types, ServiceOwner.interpolate(startInset, offsetLeft, offsetTop, insetsRight, insetsBottom));
            }
            types <<= 1;
        }
        // Only this animation is listed as running when the new insets are dispatched.
        InsetsAnimationUtils.dispatchInsets(this.view, builder.getKeyStore(), Collections.singletonList(this.animation));
    }
}
