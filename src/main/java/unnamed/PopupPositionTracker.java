/*
 * Scroll listener that keeps a popup window aligned with its anchor view. On each scroll of the
 * observed tree it reads the anchor's visible rectangle and moves the popup's layout y to match.
 * Only y changes; x and the other layout parameters keep their values.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public final class PopupPositionTracker implements ViewTreeObserver.OnScrollChangedListener {
    public final View anchor;
    public final WindowManager.LayoutParams layoutParams;
    public final int offset;
    public final String gravity;
    public final WindowManager windowManager;
    public final Playable popupHost;

    public PopupPositionTracker(View view, Playable playable, String str, WindowManager.LayoutParams layoutParams, int i, WindowManager windowManager) {
        this.anchor = view;
        this.popupHost = playable;
        this.gravity = str;
        this.layoutParams = layoutParams;
        this.offset = i;
        this.windowManager = windowManager;
    }

    @Override
    public final void onScrollChanged() {
        Rect rect = new Rect();
        // Does nothing when the anchor has no visible area or the popup view has no window token
        // yet, since updateViewLayout needs an attached view.
        if (this.anchor.getGlobalVisibleRect(rect) && this.popupHost.getPopupView().getWindowToken() != null) {
            // Gravity "1" or "2" places the popup from the anchor's bottom edge, and any other
            // value from its top edge. The offset is subtracted in both cases, e.g. bottom 800
            // with offset 50 gives y = 750.
            if ("1".equals(this.gravity) || "2".equals(this.gravity)) {
                this.layoutParams.y = rect.bottom - this.offset;
            } else {
                this.layoutParams.y = rect.top - this.offset;
            }
            this.windowManager.updateViewLayout(this.popupHost.getPopupView(), this.layoutParams);
        }
    }
}
