/*
 * Horizontally scrolling tab bar bound to a ViewPager2. setViewPager swaps the page-change
 * callback onto the new pager and rebuilds the tab strip, inflating one tab per adapter item with
 * its title, optional icon and underline. A tab click jumps the pager to that page. scrollToTab
 * positions the bar so a given tab sits one padding width from the left edge. The layout ids,
 * icons and underline flag are read only inside setViewPager, so they must be set before it is
 * called.
 */
package mp3.cutter.ringtone.maker.trimmer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.widgets.TabIndicatorLayout;
import app.widgets.TabPageChangeListener;

import unnamed.ChoiceState;

public class SlidingTabLayout extends HorizontalScrollView {
    public static final int DEFAULT_VALUE = 0;

    public int selectedTab;

    public final boolean fillViewport;
    public final int tabPadding;
    public int[] tabWidths;

    /**
     * Tab views keyed by page position; setViewPager fills and clears this map together with
     * tabStrip.
     */
    public final SparseArray<View> tabViews = new SparseArray<>();
    /**
     * Sole child of this scroll view; it holds the tab views in order, so child index equals page
     * position.
     */
    public final TabIndicatorLayout tabStrip;

    public ViewPager2 viewPager;
    /**
     * Kept so it can be unregistered from the old pager before a new one is bound. Otherwise both
     * pagers would drive this layout.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    public int unusedIndex;
    public int unusedState;

    /** The layout of one tab, and the ids of its title and icon views. */
    public int tabLayoutId;
    /**
     * Ids looked up inside each inflated tab; a missing view only skips its title or icon setup.
     * tabLayoutId itself must name a real layout, or inflation fails.
     */
    public int tabTitleId;
    public int tabIconId;
    /** Icons of the tabs by position; a tab past the end has none. */
    public int[] icons = {};
    /** Whether the tab titles are underlined. */
    public boolean underlines;

    public final void setIcons(int[] icons) {
        this.icons = icons;
    }

    public final void setUnderlines(boolean underlines) {
        this.underlines = underlines;
    }

    /**
     * Shows one tab per page of the pager, titled from its ChoiceState adapter; a click on a tab
     * selects its page, and the pager's scrolling moves the indicator.
     */
    public final void setViewPager(ViewPager2 pager) {
        tabStrip.removeAllViews();
        tabViews.clear();
        if (this.viewPager != null && pageChangeCallback != null) {
            this.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            pageChangeCallback = null;
        }
        this.viewPager = pager;
        // A null pager leaves an empty strip with no callback registered.
        if (pager == null) {
            return;
        }
        pageChangeCallback = new TabPageChangeListener(this);
        pager.registerOnPageChangeCallback(pageChangeCallback);
        RecyclerView.Adapter adapter = pager.getAdapter();
        // A pager without an adapter gets zero tabs.
        int count = adapter != null ? adapter.getItemCount() : 0;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            View tab = inflater.inflate(tabLayoutId, tabStrip, false);
            TextView title = tab.findViewById(tabTitleId);
            if (title != null) {
                // Titles are filled in only when the adapter implements ChoiceState; otherwise
                // each tab keeps the text from its layout.
                if (adapter instanceof ChoiceState) {
                    title.setText(((ChoiceState) adapter).getPageTitle(i));
                }
                if (underlines) {
                    title.setPaintFlags(title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
            }
            ImageView icon = tab.findViewById(tabIconId);
            // Icons are matched by position, so with three icons and five pages, tabs 3 and 4 keep
            // their layout's icon state.
            if (icon != null && i < icons.length) {
                icon.setImageResource(icons[i]);
                icon.setVisibility(View.VISIBLE);
            }
            // The loop index is copied into a final local so each click listener keeps its own
            // page number.
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Selection is set only from the pager's current page when the tabs are built.
            tab.setSelected(i == pager.getCurrentItem());
            tabStrip.addView(tab);
            tabViews.put(i, tab);
        }
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Fill viewport stretches the strip to the scroll view's width when the tabs are narrower
        // than the screen.
        fillViewport = true;
        setHorizontalScrollBarEnabled(false);
        // Disable the Scroll Bar
        setFillViewport(fillViewport);
        // Tab padding is 24dp in whole pixels, for example 36px at density 1.5 or 48px at density
        // 2.
        tabPadding = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new TabIndicatorLayout(context);
        addView(tabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // An empty strip or an index outside it is ignored, so positions the pager reports before
        // tabs exist cause no scroll.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // Every target except the first tab at rest is pulled back by the padding so part of
            // the previous tab stays visible. For example, a tab left of 300px at density 2
            // scrolls to 252, while tab 0 with offset 0 scrolls to 0.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= tabPadding;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When attached, the bar scrolls to the pager's current page with no offset.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }
}
