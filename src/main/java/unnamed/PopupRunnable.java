/*
 * Deferred action on a DropDownPopup, chosen by kind. Kind 0 hides the list selection and requests
 * a new layout. Any other kind shows the popup again when its list is attached and holds more
 * items than it currently shows.
 */
package unnamed;

import android.view.View;

public final class PopupRunnable implements Runnable {
    public final byte kind;
    public final DropDownPopup target;

    public PopupRunnable(DropDownPopup dropDownPopup, byte b) {
        this.kind = b;
        this.target = dropDownPopup;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DropDownPopup dropDownPopup = this.target;
                ScrollListView scrollListView = dropDownPopup.dropDownList;
                // Without a list, this does nothing.
                if (scrollListView != null) {
                    scrollListView.setListSelectionHidden(true);
                    scrollListView.requestLayout();
                    return;
                }
                return;
            default:
                DropDownPopup dropDownPopup2 = this.target;
                // Example: 20 items, 8 shown children and maxExpandItems 10 pass every check and
                // the popup is shown again. With 8 items and 8 children it stops, because nothing
                // more fits.
                View view = dropDownPopup2.dropDownList;
                // Re-show the popup when the list has more items than fit and may still grow
                if (view == null || !view.isAttachedToWindow() || dropDownPopup2.dropDownList.getCount() <= dropDownPopup2.dropDownList.getChildCount() || dropDownPopup2.dropDownList.getChildCount() > dropDownPopup2.maxExpandItems) {
                    return;
                }
                // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the popup is shown again
                // without involving the soft keyboard.
                dropDownPopup2.popup.setInputMethodMode(2);
                dropDownPopup2.show();
                return;
        }
    }
}
