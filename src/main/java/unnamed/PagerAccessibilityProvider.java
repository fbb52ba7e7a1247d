package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/** The accessibility side of a pager: page commands are carried out on this pager. */
public class PagerAccessibilityProvider {
    public final ViewPager2 pager;

    public PagerAccessibilityProvider(ViewPager2 pager) {
        this.pager = pager;
    }
}
