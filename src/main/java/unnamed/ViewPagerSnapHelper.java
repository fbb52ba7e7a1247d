/*
 * Snap helper for a ViewPager2's recycler view. findSnapView picks the child whose center lies
 * nearest the center of the helper's area, calculateDistanceToSnap measures that child's offset on
 * each axis the layout can scroll, and snapToTarget scrolls by the offset when it is nonzero. The
 * two orientation helpers are cached and rebuilt whenever the layout helper they wrap changes.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerSnapHelper extends lp1 {
    public final ViewPager2 pager;
    public OrientationHelperImpl horizontalHelper;
    public final ScrollCallback scrollCallback = new ScrollCallback(this);
    public ViewPagerRecyclerView recyclerView;
    public OrientationHelperImpl verticalHelper;

    public ViewPagerSnapHelper(final ViewPager2 pager) {
        this.pager = pager;
    }

    /**
     * Computes g(view) + e(view) / 2 - (m() + n() / 2). With g = 150, e = 200, m = 0 and n = 400,
     * that is 150 + 100 - 200 = 50, which is positive when the view's middle lies past the area's
     * middle.
     */
    public static int distanceToCenter(final View view, final bi1 helper) {
        final int decoratedStart = helper.g(view);
        final int i = helper.n() / 2 + helper.m();
        return decoratedStart + helper.e(view) / 2 - i;
    }

    // Returns the child whose center lies closest to the center of the helper's area.
    public static View findCenterView(final LayoutHelper layoutHelper, final bi1 orientationHelper) {
        final int childCount = layoutHelper.getChildCount();
        View view = null;
        // An empty layout has no center view.
        if (childCount == 0) {
            return null;
        }
        final int n = orientationHelper.m();
        final int n2 = orientationHelper.n() / 2 + n;
        // Starting at MAX_VALUE lets the first measured child become the candidate.
        int n3 = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; ++i) {
            final View child = layoutHelper.getChildAt(i);
            final int abs = Math.abs(orientationHelper.g(child) + orientationHelper.e(child) / 2 - n2);
            // Strict less-than keeps the earlier child when two children tie.
            if (abs < n3) {
                view = child;
                n3 = abs;
            }
        }
        return view;
    }

    /**
     * Returns {x, y}, where each entry is 0 unless the layout scrolls on that axis. The x entry
     * uses the vertical helper and the y entry the horizontal helper, as cached here.
     */
    public final int[] calculateDistanceToSnap(final LayoutHelper layoutHelper, final View view) {
        final int[] array = new int[2];
        if (layoutHelper.canScrollHorizontally()) {
            array[0] = distanceToCenter(view, this.getVerticalHelper(layoutHelper));
        } else {
            array[0] = 0;
        }
        if (layoutHelper.canScrollVertically()) {
            array[1] = distanceToCenter(view, this.getHorizontalHelper(layoutHelper));
        } else {
            array[1] = 0;
        }
        return array;
    }

    public final View findSnapView(final LayoutHelper layoutHelper) {
        final Object registered = this.pager.G.u;
        // Vertical scrolling is checked first, so a layout that scrolls both ways picks its snap
        // view through the horizontal helper.
        if (layoutHelper.canScrollVertically()) {
            return findCenterView(layoutHelper, getHorizontalHelper(layoutHelper));
        }
        if (layoutHelper.canScrollHorizontally()) {
            return findCenterView(layoutHelper, getVerticalHelper(layoutHelper));
        }
        return null;
    }

    public final bi1 getHorizontalHelper(final LayoutHelper layoutHelper) {
        final bi1 horizontalHelper = this.horizontalHelper;
        // Rebuilt when it is missing or when its b field refers to another layout helper, so
        // swapping the layout manager yields a new helper.
        if (horizontalHelper == null || (LayoutHelper) horizontalHelper.b != layoutHelper) {
            return this.horizontalHelper = new OrientationHelperImpl(layoutHelper, (byte) 1);
        }
        return horizontalHelper;
    }

    public final bi1 getVerticalHelper(final LayoutHelper layoutHelper) {
        final bi1 verticalHelper = this.verticalHelper;
        // Uses the same rebuild rule as getHorizontalHelper, but passes 0 as the constructor's
        // byte.
        if (verticalHelper == null || (LayoutHelper) verticalHelper.b != layoutHelper) {
            return this.verticalHelper = new OrientationHelperImpl(layoutHelper, (byte) 0);
        }
        return verticalHelper;
    }

    /**
     * Does nothing unless a recycler view, its layout manager and a snap view are all present.
     */
    public final void snapToTarget() {
        final ViewPagerRecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            final LayoutHelper layoutHelper = recyclerView.getLayoutManager();
            if (layoutHelper != null) {
                final View snapView = this.findSnapView(layoutHelper);
                if (snapView != null) {
                    final int[] estimateNextPositionDiffForFling = this.calculateDistanceToSnap(layoutHelper, snapView);
                    final int n = estimateNextPositionDiffForFling[0];
                    // Skips the m0 call when the view is already centered on both axes.
                    if (n != 0 || estimateNextPositionDiffForFling[1] != 0) {
                        this.recyclerView.m0(n, estimateNextPositionDiffForFling[1], false);
                    }
                }
            }
        }
    }
}
