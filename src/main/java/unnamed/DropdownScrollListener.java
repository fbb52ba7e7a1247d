/*
 * Runs the popup's pending resize at once when the user starts dragging its list.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

public final class DropdownScrollListener implements AbsListView.OnScrollListener {
    public final DropdownPopup owner;

    public DropdownScrollListener(DropdownPopup dropdownPopup) {
        owner = dropdownPopup;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // 1 is SCROLL_STATE_TOUCH_SCROLL and 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED. The queued
        // resizeRunnable is removed and run now, so it runs once immediately instead of later.
        // Nothing happens before the popup has content.
        if (scrollState == 1) {
            DropdownPopup dropdownPopup = owner;
            if (dropdownPopup.popupWindow.getInputMethodMode() != 2) {
                View contentView = dropdownPopup.popupWindow.getContentView();
                if (contentView != null) {
                    dropdownPopup.handler.removeCallbacks(dropdownPopup.resizeRunnable);
                    dropdownPopup.resizeRunnable.run();
                }
            }
        }
    }
}
