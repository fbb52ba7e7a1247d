/*
 * Routes animator end and repeat callbacks to an IndeterminateAnimator, and the mode byte picks
 * the behaviour. In mode 1, the end of an animation cancels the owner and passes its drawable to
 * the end callback, if one is set. In mode 0, each repeat moves the owner to the next color in its
 * palette, wrapping around at the end. Any other combination of mode and event runs only the
 * adapter's default handling.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEventListener extends AnimatorListenerAdapter {
    public final IndeterminateAnimator owner;
    public final byte mode;

    public AnimationEventListener(IndeterminateAnimator indeterminateAnimator, byte b) {
        super();
        this.mode = b;
        this.owner = indeterminateAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 1:
                super.onAnimationEnd(animator);
                IndeterminateAnimator indeterminateAnimator = this.owner;
                indeterminateAnimator.cancel();
                AnimationEndListener animationEndListener = indeterminateAnimator.callback;
                // The end callback is optional. When it is null, the owner is still cancelled but
                // nothing is notified.
                if (animationEndListener != null) {
                    animationEndListener.onEnd((ChipCheckState) indeterminateAnimator.drawable);
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationRepeat(animator);
                IndeterminateAnimator indeterminateAnimator = this.owner;
                // Wraps around the palette. With 3 colors, index 2 becomes (2 + 1) % 3 = 0. An
                // empty colors array makes the modulo throw ArithmeticException.
                indeterminateAnimator.colorIndex = (indeterminateAnimator.colorIndex + 1) % indeterminateAnimator.spec.colors.length;
                indeterminateAnimator.colorDirty = true;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }
}
