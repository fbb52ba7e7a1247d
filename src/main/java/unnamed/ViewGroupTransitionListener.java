/*
 * Transition listener that stops and restarts layout on a view group while a transition runs, and
 * detaches itself when the transition ends.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewGroupTransitionListener extends EmptyListener {
    public final ViewGroup viewGroup;
    public boolean transitionStarted = false;

    public ViewGroupTransitionListener(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public final void onTransitionPause() {
        // Layout is allowed again while the transition is paused.
        DrawableUtils.suppressLayout(viewGroup, false);
    }

    @Override
    public final void onTransitionEnd(TransitionBase transition) {
        // After a cancel, which has already allowed layout again, the end does not repeat it.
        if (!transitionStarted) {
            DrawableUtils.suppressLayout(viewGroup, false);
        }
        // Removed so the listener is not kept on the transition after it ends.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionResume() {
        DrawableUtils.suppressLayout(viewGroup, true);
    }

    @Override
    public final void onTransitionCancel(TransitionBase transition) {
        DrawableUtils.suppressLayout(viewGroup, false);
        // The flag is only ever set here, and it marks that a cancel happened before the end.
        transitionStarted = true;
    }
}
