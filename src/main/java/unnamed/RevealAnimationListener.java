/*
 * Animator callbacks for a three-view reveal sequence whose steps are chosen by kind. Kind 0, on
 * end, starts a circular reveal of the secondary view with a kind 2 listener attached. Kind 2
 * shows the secondary view on start and hides the tertiary view on end. Kind 1 hides the outer
 * view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

public final class RevealAnimationListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final ServiceHelper views;

    public RevealAnimationListener(ServiceHelper views, byte kind) {
        super();
        this.kind = kind;
        this.views = views;
    }

    /**
     * Only kind 2 does work on start. It shows the secondary and tertiary views, hides the outer
     * view, then fades the tertiary view to transparent at once, since the duration is 0.
     */
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 2: {
                super.onAnimationStart(animator);
                ServiceHelper views = this.views;
                View tertiary = (View) views.tertiaryRef;
                tertiary.setAlpha(1.0f);
                ((FrameLayout) views.secondaryRef).setVisibility(View.VISIBLE);
                tertiary.setVisibility(View.VISIBLE);
                ((View) views.outerRef).setVisibility(View.INVISIBLE);
                tertiary.animate().alpha(0.0f).setDuration(0L);
                break;
            }
            default:
                super.onAnimationStart(animator);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        byte kind = this.kind;
        ServiceHelper views = this.views;
        switch (kind) {
            // Detaches this listener from the outer view and reveals the secondary view from its
            // center. The start radius is twice the outer width, and the end radius is half the
            // diagonal: for 200x100 the center is (100, 50) and hypot(100, 50) ≈ 111.8 truncates
            // to 111.
            case 0: {
                super.onAnimationEnd(animator);
                View outer = (View) views.outerRef;
                outer.animate().setListener(null);
                View secondary = (FrameLayout) views.secondaryRef;
                Animator reveal = ViewAnimationUtils.createCircularReveal(
                        secondary,
                        secondary.getWidth() / 2,
                        secondary.getHeight() / 2,
                        outer.getWidth() * 2,
                        (int) Math.hypot(secondary.getWidth() / 2, secondary.getHeight() / 2));
                reveal.setTarget(secondary);
                // A zero duration makes the reveal finish right away, so the chained kind 2
                // listener fires at once.
                reveal.setDuration(0L);
                reveal.setInterpolator(new AccelerateInterpolator());
                reveal.addListener(new RevealAnimationListener(views, (byte) 2));
                reveal.start();
                break;
            }
            // Hides the outer view and removes the listener from its animator.
            case 1: {
                super.onAnimationEnd(animator);
                View outer = (View) views.outerRef;
                outer.setVisibility(View.INVISIBLE);
                outer.animate().setListener(null);
                break;
            }
            // Kind 2 and any other unknown kind end by detaching the secondary view's listener and
            // hiding the tertiary view.
            default: {
                super.onAnimationEnd(animator);
                ((FrameLayout) views.secondaryRef).animate().setListener(null);
                View tertiary = (View) views.tertiaryRef;
                tertiary.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }
}
