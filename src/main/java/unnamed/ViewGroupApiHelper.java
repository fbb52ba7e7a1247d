/*
 * Static pass-throughs to ViewGroup's suppressLayout and getChildDrawingOrder, with the group
 * passed as the first argument.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupApiHelper {
    public static void suppressLayout(ViewGroup viewGroup, boolean z) {
        viewGroup.suppressLayout(z);
    }

    public static int getChildDrawingOrder(ViewGroup viewGroup, int i) {
        return viewGroup.getChildDrawingOrder(i);
    }
}
