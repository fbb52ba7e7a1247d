package mp3.cutter.ringtone.maker.trimmer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.viewpager2.widget.ViewPager2;

import app.widgets.TabIndicatorLayout;

public class SlidingTabLayout extends HorizontalScrollView {
    public static final int DEFAULT_VALUE = 0;

    public int selectedTab;

    public final boolean fillViewport;
    public final int tabPadding;
    public int[] tabWidths;

    public final SparseArray<View> tabViews = new SparseArray<>();
    public final TabIndicatorLayout tabStrip;

    public ViewPager2 viewPager;
    public int unusedIndex;
    public int unusedState;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        fillViewport = true;
        setHorizontalScrollBarEnabled(false);
        // Disable the Scroll Bar
        setFillViewport(fillViewport);
        // 24dp in pixels. At density 2 this is 48px.
        tabPadding = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new TabIndicatorLayout(context);
        // The strip is the scroll view's only child. All tabs live inside it.
        addView(tabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // An empty strip or an out-of-range index leaves the scroll position unchanged.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // Only the first tab with zero offset scrolls flush to its left edge. Any other target
            // backs off by tabPadding to keep that space visible before the tab.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= tabPadding;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // viewPager may be unset. When it is set, the current page is shown again after re-attach.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }
}
