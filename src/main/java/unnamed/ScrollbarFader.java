package unnamed;

import android.animation.ValueAnimator;

/**
 * Fades a scrollbar out: animationState is 0 hidden, 1 showing, 2 shown and 3 hiding; the hide step
 * (RunnableTask2 kind 14) animates showHideAnimator back to 0.
 */
public final class ScrollbarFader {
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    public byte animationState;
}
