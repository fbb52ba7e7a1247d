/*
 * Forwards child add and remove events from a CoordinatorLayout to the listener held in its field
 * J, and skips the call when J is null. On removal it first calls n(2) on the layout.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Forwards hierarchy changes to the listener set on the wrapped CoordinatorLayout.
 */
public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final CoordinatorLayout coordinator;

    /**
     * Constructor.
     *
     * @param coordinator  The CoordinatorLayout being wrapped.
     */
    public CoordinatorHierarchyListener(CoordinatorLayout coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        CoordinatorLayout layout = coordinator;
        if (layout.J != null)
            layout.J.onChildViewAdded(parent, child);
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        CoordinatorLayout parents = this.coordinator;
        // n(2) runs before forwarding, so it happens even when no listener is set.
        parents.n(2);

        if (parents.J != null) {
            parents.J.onChildViewRemoved(parent, child);
        }

    }
}
