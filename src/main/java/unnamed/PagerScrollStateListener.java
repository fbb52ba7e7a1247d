/*
 * Pager callback with two behaviours chosen by mode. Mode 0 calls the pager's e() when the scroll
 * state returns to 0, and on a newly selected page stores the index in w and calls M.M(). Any
 * other mode clears the pager's focus on selection and, if focus still remains inside it, has C
 * request focus with direction 2.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerScrollStateListener extends PagerCallback {
    public final byte mode;
    public final ViewPager2 pager;

    public PagerScrollStateListener(ViewPager2 viewPager2, byte b) {
        this.mode = b;
        this.pager = viewPager2;
    }

    @Override // unnamed.PagerCallback
    public void onPageScrollStateChanged(int i) {
        switch (this.mode) {
            case 0:
                if (i == 0) {
                    this.pager.e();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // unnamed.PagerCallback
    public final void onPageSelected(int i) {
        switch (this.mode) {
            case 0:
                // Reselecting the current index skips the update.
                if (this.pager.w != i) {
                    ViewPager2 viewPager2 = this.pager;
                    viewPager2.w = i;
                    viewPager2.M.M();
                    return;
                }
                return;
            default:
                this.pager.clearFocus();
                if (this.pager.hasFocus()) {
                    this.pager.C.requestFocus(2);
                    return;
                }
                return;
        }
    }
}
