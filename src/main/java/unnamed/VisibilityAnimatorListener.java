/*
 * Sets a view's final visibility when an animation or transition finishes, and keeps the parent's
 * layout suppressed while it runs. The constructor suppresses layout at once. Each end callback
 * applies endVisibility unless the animation was cancelled, then always releases the suppression.
 * Pausing a transition applies the end visibility and releases layout; resuming shows the view
 * again (0 is View.VISIBLE) and suppresses once more.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter implements TransitionObserver {
    public final ViewGroup parent;
    public final View targetView;
    public final int endVisibility;
    public final boolean canSuppressLayout;
    public boolean cancelled = false;
    public boolean layoutSuppressed;

    public VisibilityAnimatorListener(View targetView, int endVisibility) {
        this.targetView = targetView;
        this.endVisibility = endVisibility;

        // Captured once; a view without a parent disables both suppression and invalidation.
        this.parent = (ViewGroup) targetView.getParent();

        canSuppressLayout = true;
        setLayoutSuppressed(true);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            ViewVisibility.setTransitionVisibility(targetView, endVisibility);

            if (parent != null) {
                parent.invalidate();
            }
        }

        setLayoutSuppressed(false);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancelling only prevents the visibility change; onAnimationEnd still lifts the layout
        // suppression.
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onTransitionStart(SceneTransition transition) {

    }

    @Override
    public void onTransitionEnd(SceneTransition transition) {
        // Detaches itself so later runs of the same transition do not call it.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionCancel(SceneTransition transition) {

    }

    @Override
    public void onTransitionPause() {
        if (canSuppressLayout) {
            setLayoutSuppressed(false);
        }

        if (!cancelled) {
            ViewVisibility.setTransitionVisibility(targetView, endVisibility);
        }
    }

    @Override
    public void onTransitionResume() {
        if (canSuppressLayout) {
            setLayoutSuppressed(true);
        }

        if (!cancelled) {
            ViewVisibility.setTransitionVisibility(targetView, 0);
        }
    }

    public void setLayoutSuppressed(boolean suppress) {
        // Acts only when the state actually changes, so repeated calls issue no duplicate
        // suppressLayout.
        if (canSuppressLayout && layoutSuppressed != suppress && parent != null) {
            layoutSuppressed = suppress;
            LayoutSuppression.suppressLayout(parent, suppress);
        }
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        // A forward start needs nothing; a reverse start makes the view visible again.
        if (!isReverse) {
            return;
        }

        ViewVisibility.setTransitionVisibility(targetView, 0);

        if (parent != null) {
            parent.invalidate();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // A reverse end leaves visibility alone; only a forward end applies endVisibility.
        if (isReverse) {
            return;
        }

        if (!cancelled) {
            ViewVisibility.setTransitionVisibility(targetView, endVisibility);

            if (parent != null) {
                parent.invalidate();
            }
        }

        setLayoutSuppressed(false);
    }
}
