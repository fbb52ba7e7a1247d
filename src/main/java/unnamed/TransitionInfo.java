/*
 * Mutable holder that groups an animator with its view, window id, name, transition and listener.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class TransitionInfo {
    public Animator animator;
    public ParentTransition transition;
    public View view;
    public WindowId windowId;
    public String name;
    public TransitionInfoListener listener;
}
