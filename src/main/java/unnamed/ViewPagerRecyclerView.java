/*
 * RecyclerView owned by a ViewPager2 that fills accessibility events on the pager's behalf and
 * lets the pager's K flag gate all touch handling.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerRecyclerView extends RecyclerView {
    public final ViewPager2 viewPager;

    public ViewPagerRecyclerView(ViewPager2 viewPager2, Context context) {
        super(context);
        this.viewPager = viewPager2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView, android.view.View
    public final CharSequence getAccessibilityClassName() {
        this.viewPager.M.getClass();
        return super.getAccessibilityClassName();
    }

    @Override // android.view.View
    public final void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        ViewPager2 viewPager2 = this.viewPager;
        // From and to index are both set to the pager's w value, so the event names a single
        // position.
        accessibilityEvent.setFromIndex(viewPager2.w);
        accessibilityEvent.setToIndex(viewPager2.w);
        accessibilityEvent.setSource((ViewPager2) viewPager2.M.w);
        // The event reports the older ViewPager class name rather than this view's own class.
        accessibilityEvent.setClassName("androidx.viewpager.widget.ViewPager");
    }

    @Override // androidx.recyclerview.widget.RecyclerView
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When K is false the && short-circuits, so the RecyclerView never sees the event and it
        // is neither intercepted nor handled; onTouchEvent below follows the same rule.
        return this.viewPager.K && super.onInterceptTouchEvent(motionEvent);
    }

    @Override // androidx.recyclerview.widget.RecyclerView
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return this.viewPager.K && super.onTouchEvent(motionEvent);
    }
}
