package unnamed;

/** Shared view constants. */
public final class ViewAccessibility {
    /** Short-side sizes the export screen offers below the canvas size, largest first. */
    public static final int[] SIZE_STEPS = {2160, 1440, 1080, 720, 480, 360};

    /** Installs a view's accessibility delegate (the editor views' hover and key handlers). */
    public static void setDelegate(android.view.View view, android.view.View.AccessibilityDelegate delegate) {
        view.setAccessibilityDelegate(delegate);
    }
}
