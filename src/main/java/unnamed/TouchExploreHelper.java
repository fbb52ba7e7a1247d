package unnamed;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility delegate of a custom-drawn view (kind 1 SpectrumView, kind 2 OverlayGestureView):
 * gets hover and key events first and tells accessibility services when what the view shows
 * changes.
 */
public final class TouchExploreHelper extends View.AccessibilityDelegate {
    public final View host;
    public final Object owner;
    public final byte kind;

    public TouchExploreHelper(View host, Object owner, byte kind) {
        this.host = host;
        this.owner = owner;
        this.kind = kind;
    }

    /** Reports a content change while a screen reader explores the view. */
    public final void invalidateRoot() {
        if (AccessibilityHelperBase.isEnabled(host.getContext()) && host.getParent() != null) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            event.setContentChangeTypes(AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE);
            host.getParent().requestSendAccessibilityEvent(host, event);
        }
    }

    public final void invalidateVirtualViews() {
        invalidateRoot();
    }

    /** Hover events are left to the view. */
    public final boolean handleHoverEvent(MotionEvent event) {
        return false;
    }

    /** Key events are left to the view. */
    public final boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    public final void handleFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus) {
            invalidateRoot();
        }
    }
}
