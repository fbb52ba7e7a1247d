package androidx.coordinatorlayout.widget;

import androidx.core.view.WindowInsetsCompat;

/**
 * Reaches CoordinatorLayout.setWindowInsets, the package-private step its own insets listener
 * runs: it stores changed insets, shows the status bar background for a positive top inset,
 * hands the insets to children's behaviors and requests a layout.
 */
public final class CoordinatorInsets {
    private CoordinatorInsets() {
    }

    public static WindowInsetsCompat apply(CoordinatorLayout layout, WindowInsetsCompat insets) {
        return layout.setWindowInsets(insets);
    }
}
