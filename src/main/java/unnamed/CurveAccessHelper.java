package unnamed;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import editorkit.videoeditor.ui.SpeedCurveView;

/**
 * Accessibility delegate of the speed curve editor (SpeedCurveView): gets hover and key events
 * first and tells accessibility services when the curve changes.
 */
public final class CurveAccessHelper extends View.AccessibilityDelegate {
    public final SpeedCurveView view;

    public CurveAccessHelper(SpeedCurveView view) {
        this.view = view;
    }

    /** Reports a content change while a screen reader explores the view. */
    public final void invalidateNodes() {
        if (AccessibilityHelperBase.isEnabled(view.getContext()) && view.getParent() != null) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            event.setContentChangeTypes(AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE);
            view.getParent().requestSendAccessibilityEvent(view, event);
        }
    }

    /** Hover events are left to the view. */
    public final boolean hoverEvent(MotionEvent event) {
        return false;
    }

    /** Key events are left to the view. */
    public final boolean keyEvent(KeyEvent event) {
        return false;
    }

    public final void focusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            invalidateNodes();
        }
    }
}
