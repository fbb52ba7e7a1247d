/*
 * Thin wrappers over View: one passes scroll indicator settings straight through, the other wraps
 * the root window insets in a ServiceOwner tied to the root view.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper2 {
    public static void setScrollIndicatorsCompat(View view, int direction, int mask) {
        view.setScrollIndicators(direction, mask);
    }

    public static ServiceOwner getRootWindowInsetsCompat(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        // getRootWindowInsets gives null while the view is not attached, and this method then
        // returns null as well.
        if (insets == null) {
            return null;
        }
        ServiceOwner inset = ServiceOwner.fromInsets(insets, null);
        InsetsCompat insetsCompat = inset.impl;
        insetsCompat.setRootInsets(inset);
        insetsCompat.setRootView(view.getRootView());
        return inset;
    }
}
