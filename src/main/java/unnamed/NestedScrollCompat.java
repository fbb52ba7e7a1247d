/*
 * Sets a NestedScrollView's frame content velocity, and does nothing when the call cannot be
 * linked.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class NestedScrollCompat {

    public static void setContentVelocity(NestedScrollView view, float velocity) {
        try {
            view.setFrameContentVelocity(velocity);
        }
        catch (LinkageError e) {
            // Ignored where the platform does not provide this method.
        }
    }
}
