/*
 * CoordinatorLayout behavior that lays out a child through layoutChild. It then keeps a
 * ScrollRunner for that child, holding the laid-out top and left as a baseline for offsets.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

public abstract class ViewOffsetBehavior extends LayoutBehavior {
    public ScrollRunner offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        ScrollRunner runner = this.offsetHelper;
        if (runner == null) {
            // Created on the first layout and bound to that child's view; later calls keep using
            // it whatever child is passed.
            runner = new ScrollRunner(child);
            this.offsetHelper = runner;
        }
        View view = (View) runner.view;
        runner.top = view.getTop();
        runner.left = view.getLeft();
        ScrollRunner runner2 = this.offsetHelper;
        View view2 = (View) runner2.view;
        // Measured against the baseline just stored, so with a top of 120 and a stored value of
        // 120 the shift is 0.
        int dy = 0 - (view2.getTop() - runner2.top);
        WeakHashMap viewMap = ViewRegistry.viewMap;
        view2.offsetTopAndBottom(dy);
        view2.offsetLeftAndRight(0 - (view2.getLeft() - runner2.left));
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.o(child, layoutDirection);
    }
}
