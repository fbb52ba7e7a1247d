/*
 * Animator listener whose byte mode picks which event it acts on. Mode 0 advances the owning chip
 * view's frame index on each repeat. Mode 1 finishes the chip's animation when it ends and then
 * notifies the chip's end listener with its target. All other modes only call the adapter's empty
 * default methods.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationCallback extends AnimatorListenerAdapter {
    public final byte mode;
    public final AnimatedChipView owner;

    public AnimationCallback(AnimatedChipView owner, byte mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (mode) {
            case 0:
                super.onAnimationRepeat(animator);
                AnimatedChipView chip = owner;
                int count = chip.frames.values.length;
                // Steps the index forward by four and wraps it by the frame count, so index 6 with
                // 8 frames becomes 2; an empty frame array makes the modulo throw
                // ArithmeticException.
                chip.index = (chip.index + 4) % count;
                break;
            default:
                super.onAnimationRepeat(animator);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 1:
                super.onAnimationEnd(animator);
                AnimatedChipView chip = owner;
                chip.finishAnimation();
                AnimationEndListener listener = chip.animationEndListener;
                if (listener != null) {
                    // Runs after finishAnimation, and the target is cast to ChipCheckState, so a
                    // target of another type throws ClassCastException.
                    listener.onAnimationEnd((ChipCheckState) chip.target);
                }
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }
}
