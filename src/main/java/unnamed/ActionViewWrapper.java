/*
 * Lets a platform action view be used where the AndroidX collapsible interface is expected, by
 * making it the only child of this FrameLayout.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

// Hosts a platform CollapsibleActionView and forwards collapse/expand events to it.
public final class ActionViewWrapper extends FrameLayout implements androidx.appcompat.view.CollapsibleActionView {
    public final CollapsibleActionView actionView;

    public ActionViewWrapper(View actionView) {
        super(actionView.getContext());
        // The view must also implement the platform CollapsibleActionView, or this cast throws
        // ClassCastException.
        this.actionView = (CollapsibleActionView) actionView;
        addView(actionView);
    }

    @Override
    public final void onActionViewCollapsed() {
        actionView.onActionViewCollapsed();
    }

    @Override
    public final void onActionViewExpanded() {
        actionView.onActionViewExpanded();
    }
}
