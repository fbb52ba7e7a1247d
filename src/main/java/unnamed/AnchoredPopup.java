/*
 * Creates a menu popup anchored to a view only when it is first needed, picking one of two
 * presenter types from the device's smaller real screen dimension. The modal flag, adapter,
 * gravity and anchor are copied into the presenter only when it is created, so changing them later
 * does not affect a presenter that already exists. showAt creates the presenter if needed, places
 * it and shows it. handleDismiss drops the presenter so the next show builds a new one, then
 * notifies dismissListener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class AnchoredPopup {
    public boolean modal;
    public MenuPresenterCallback adapter;
    public PopupPresenter popup;
    public PopupWindow.OnDismissListener dismissListener;
    public int gravity = 8388611;

    /**
     * Created with this instance and handed to every presenter this class builds.
     */
    public final PopupCallback callback;

    public final Context context;

    public final MenuModel menu;
    public View anchorView;

    public final boolean inlineMode;

    public final int maxWidth;

    public final int maxHeight;

    public AnchoredPopup(int maxWidth2, int maxHeight2, MenuModel menuBuilder, Context context2, View view, boolean inline) {
        PopupCallback mod = new PopupCallback(this);
		callback = mod;
		context = context2;
        menu = menuBuilder;
        anchorView = view;
        inlineMode = inline;
        maxWidth = maxWidth2;
        maxHeight = maxHeight2;
    }

    /**
     * Returns the cached presenter if there is one. Otherwise it builds and configures a new one
     * and caches it in popup until handleDismiss clears it.
     */
    public final PopupPresenter ensurePopup() {
		final Context presenterContext;
        PopupPresenter p = popup;
        if (p == null) {
            WindowManager winMgr = (WindowManager) context.getSystemService("window");
            Display display = winMgr.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            // Using the smaller real dimension makes the choice the same in portrait and
            // landscape.
            int minDimen = Math.min(point.x, point.y);
            Resources windowDimensionTable = context.getResources();
            // smallest screen width from which the wider popup is used
            int n = windowDimensionTable.getDimensionPixelSize(2131165206);
            presenterContext = context;
			boolean inline;
            View anchorView2;
            int maxHeight2;
            int maxWidth2;
            // At or above the threshold, CompactPopup is built without the menu in its constructor
            // and receives it only through addMenu below.
            if (minDimen >= n) {
                anchorView2 = anchorView;
                maxHeight2 = maxHeight;
                inline = inlineMode;
                maxWidth2 = maxWidth;
			
                p = new CompactPopup(presenterContext, anchorView2, maxWidth2, maxHeight2, inline);
            } else {
                anchorView2 = anchorView;
                maxHeight2 = maxHeight;
                inline = inlineMode;
                maxWidth2 = maxWidth;
                p = new FullscreenPopup(maxWidth2, maxHeight2, menu, presenterContext, anchorView2, inline);
            }

			PopupCallback callbackCopy = callback;
            // Both presenter types are configured the same way, so any new setting must be applied
            // here to reach either type.
            p.addMenu(menu);
            p.setCallback(callbackCopy);
            p.setAnchorView(anchorView);
            p.setAdapter(adapter);
            p.setModal(modal);
            p.setGravity(gravity);
            popup = p;
        }

        return p;
    }

    public final boolean isShowing() {
        PopupVisibility p = popup;
        boolean result = false;
        // Before the first ensurePopup, or after a dismiss, popup is null and this reports false.
        if (p != null && p.isShowing()) {
            result = true;
        }

        return result;
    }

    /**
     * Clearing popup first means the listener, and any later show, see no current presenter and
     * build a fresh one.
     */
    public void handleDismiss() {
        popup = null;
        PopupWindow.OnDismissListener onDismiss = dismissListener;
        if (onDismiss != null) {
            onDismiss.onDismiss();
        }
    }

    /**
     * When useOffsets is false, the presenter keeps whatever offsets and bounds it already had.
     */
    public final void showAt(int x, int y, boolean useOffsets, boolean showImmediately) {
        View anchorViewCopy;
        PopupPresenter p = ensurePopup();
        p.setShowImmediately(showImmediately);
        if (useOffsets) {
            int xOffset;
            int gravityCopy = gravity;
            anchorViewCopy = anchorView;
            // right-aligned popups start one anchor width further left
            if ((Gravity.getAbsoluteGravity(gravityCopy, anchorViewCopy.getLayoutDirection()) & 7) == 5) {
                xOffset = x - anchorViewCopy.getWidth();
            } else {
                xOffset = x;
            }

            p.setHorizontalOffset(xOffset);
            p.setVerticalOffset(y);
            Resources res = context.getResources();
            float density = res.getDisplayMetrics().density;
            // Half of 48 dp in pixels. At density 2.0 this is 48, so the bounds become a 96-pixel
            // square centred on the offset point.
            int swipeRangeOffset = (int) ((48.0F * density) / 2.0F);
            p.bounds = new Rect(xOffset - swipeRangeOffset, y - swipeRangeOffset, xOffset + swipeRangeOffset, y + swipeRangeOffset);
        }

        p.show();
    }
}
