package androidx.core.widget;

/**
 * Reaches NestedScrollView's package-private scroll range and its smooth scroll with nested
 * scrolling, which the app's copy of the view's accessibility delegate uses
 * (unnamed.ScrollViewAccessibilityDelegate kind 2).
 */
public final class NestedScrollViewInternals {
    private NestedScrollViewInternals() {
    }

    public static int getScrollRange(NestedScrollView view) {
        return view.getScrollRange();
    }

    /** Smooth-scrolls by the given deltas, with nested scrolling when asked. */
    public static void smoothScrollBy(NestedScrollView view, int dx, int dy, boolean withNestedScrolling) {
        view.smoothScrollTo(view.getScrollX() + dx, view.getScrollY() + dy, withNestedScrolling);
    }
}
