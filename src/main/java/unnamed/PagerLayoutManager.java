/*
 * Lays out a ViewPager2's pages as a LinearLayoutManager. It widens the extra layout space to
 * cover the pager's offscreen page limit. It reports each child to accessibility as a collection
 * item placed by row or column depending on orientation. It answers the rectangle request in s0
 * with false and does nothing else.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerLayoutManager extends LinearLayoutManager {
    public final ViewPager2 pager;

    @Override
    public final void I0(RecyclerState recyclerState, int[] size) {
        int limit = pager.getOffscreenPageLimit();
        // -1 means no explicit offscreen limit, so the base class's sizing is kept.
        if (limit == -1) {
            super.I0(recyclerState, size);
            return;
        }
        ViewPager2 v = pager;
        int dimension = v.getPageSize() * limit;
        // Both entries get page size times limit; for example, 1080-pixel pages with a limit of 2
        // give 2160 in each.
        size[(int) 0] = dimension;
        size[(int) 1] = dimension;
    }

    @Override
    public final void Z(Recycler recycler, RecyclerState recyclerState, NodeInfo nodeInfo) {
        super.Z(recycler, recyclerState, nodeInfo);
        ViewPager2 v = pager;
        // getClass() only forces a NullPointerException if pager.M is null; its result is
        // discarded.
        v.M.getClass();
    }

    @Override
    public final void a0(Recycler recycler, RecyclerState recyclerState, View view, NodeInfo nodeInfo) {
        ViewPager2 viewPager2 = (ViewPager2) pager.M.w;
        int row;
        // Orientation 1 (vertical) puts the child's K index in the row, while 0 (horizontal) puts
        // it in the column. Each item spans one row and one column.
        if (viewPager2.getOrientation() == (int) 1) {
            viewPager2.z.getClass();
            row = AccessibilityEventDispatcher.K(view);
        } else {
            row = 0;
        }
        int col = (viewPager2.getOrientation() == (int) 0) ? AccessibilityEventDispatcher.K(view) : 0;
        nodeInfo.j(DelegatingListener.obtainCollectionItem(false, row, 1, col, 1));
    }

    @Override
    public final boolean n0(Recycler recycler, RecyclerState recyclerState, int i, Bundle bundle) {
        pager.M.getClass();
        return super.n0(recycler, recyclerState, i, bundle);
    }

    /**
     * Always false, with no side effect.
     */
    @Override
    public final boolean s0(RecyclerView recyclerView, View view, Rect rect, boolean z, boolean z2) {
        return false;
    }

    public PagerLayoutManager(ViewPager2 viewPager2) {
        super();
        this.pager = viewPager2;
    }
}
