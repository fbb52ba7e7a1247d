package unnamed;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import editorkit.videoeditor.timeline.TimelineView;

/**
 * Accessibility delegate of the video timeline (TimelineView): gets hover and key events first and
 * tells accessibility services when rows, selection or scroll change.
 */
public final class HoverKeyHandler extends View.AccessibilityDelegate {
    public final TimelineView view;
    public final EditorBridge2 bridge;

    public HoverKeyHandler(TimelineView view, EditorBridge2 bridge) {
        this.view = view;
        this.bridge = bridge;
    }

    /** Reports a content change while a screen reader explores the view. */
    public final void refreshNodes() {
        if (AccessibilityHelperBase.isEnabled(view.getContext()) && view.getParent() != null) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            event.setContentChangeTypes(AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE);
            view.getParent().requestSendAccessibilityEvent(view, event);
        }
    }

    /** Hover events are left to the view. */
    public final boolean handleHover(MotionEvent event) {
        return false;
    }

    /** Key events are left to the view. */
    public final boolean handleKey(KeyEvent event) {
        return false;
    }

    public final void handleFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus) {
            refreshNodes();
        }
    }
}
