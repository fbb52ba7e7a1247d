/*
 * Keeps a SlidingTabLayout's tab strip in step with a ViewPager2. Scroll progress moves the
 * strip's underline and scrolls the tab row continuously. A page selection jumps both to the new
 * tab only while the pager is idle. Every selection also updates the selected state of each child.
 * scrollState records the latest state so onPageSelected can tell a settled change from one that
 * is still animating.
 */
package app.widgets;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import mp3.cutter.ringtone.maker.trimmer.widgets.SlidingTabLayout;

public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public int scrollState;
    public final SlidingTabLayout tabLayout;

    public TabPageChangeListener(SlidingTabLayout tabLayout) {
        super();
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        scrollState = state;
        int defaultValue = SlidingTabLayout.DEFAULT_VALUE;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        SlidingTabLayout layout = tabLayout;
        TabIndicatorLayout tabStrip = layout.tabStrip;
        int childCount = tabStrip.getChildCount();
        // Skips empty strips and out-of-range positions, for which getChildAt would return null.
        if (!(childCount == 0 || position < 0)) {
            if (position < childCount) {
                tabStrip.selectedPosition = position;
                tabStrip.positionOffset = positionOffset;
                tabStrip.invalidate();
                View selectedTitle = tabStrip.getChildAt(position);
                // The extra scroll follows the partial page: offset 0.5 on a 120-pixel tab adds
                // 60.
                int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
                layout.scrollToTab(position, extraOffset);
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        SlidingTabLayout layout = tabLayout;
        TabIndicatorLayout tabStrip = layout.tabStrip;
        super.onPageSelected(position);
        // 0 is ViewPager2.SCROLL_STATE_IDLE. During a drag or settle, onPageScrolled already moves
        // the indicator, so this update is skipped.
        if (scrollState == 0) {
            tabStrip.selectedPosition = position;
            tabStrip.positionOffset = 0.0F;
            tabStrip.invalidate();
            layout.scrollToTab(position, 0);
        }

        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            boolean isSelected = (position == i);
            child.setSelected(isSelected);
        }
    }
}
