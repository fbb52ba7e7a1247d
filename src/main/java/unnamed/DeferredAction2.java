/*
 * Adapter observer that reacts to data changes by mode: mode 0 sets the ViewPager2's x flag and
 * its E.l flag to true, any other mode calls refresh on a History.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class DeferredAction2 extends AdapterObserver {
    public final byte mode;
    public final Object target;

    public DeferredAction2(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        byte b = this.mode;
        Object obj = this.target;
        switch (b) {
            case 0:
                ViewPager2 viewPager2 = (ViewPager2) obj;
                viewPager2.x = true;
                viewPager2.E.l = true;
                return;
            default:
                ((History) obj).refresh();
                return;
        }
    }
}
