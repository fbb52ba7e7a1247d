/*
 * Passes the visibility value unchanged to the view's setTransitionVisibility.
 */
package unnamed;

import android.view.View;

/** Compatibility wrapper for View#setTransitionVisibility. */
public abstract class TransitionVisibilityUtil {

    public static void applyTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
