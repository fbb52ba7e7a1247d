package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/** The accessibility page actions of a pager: previous and next page move viewPager. */
public final class PageAccessibilityProvider {
    public final ViewPager2 viewPager;

    public PageAccessibilityProvider(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }
}
