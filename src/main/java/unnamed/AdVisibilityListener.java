/*
 * Reacts to viewport state changes for a player holder in one of two ways, chosen by the mode
 * byte. Mode 0 reports visibility as an "onAdVisibilityChanged" event. Any other mode moves the
 * holder's positioner to the top-left corner of the reported bounds.
 */
package unnamed;

import android.graphics.Rect;

import java.util.HashMap;

public final class AdVisibilityListener implements ViewStateListener {
    public final byte mode;
    public final PlayerHolder host;

    public AdVisibilityListener(PlayerHolder playerHolder, byte b) {
        this.mode = b;
        this.host = playerHolder;
    }

    @Override // unnamed.ViewStateListener
    public final void onStateChanged(ViewportState state) {
        byte b = this.mode;
        PlayerHolder playerHolder = this.host;
        switch (b) {
            case 0:
                HashMap hashMap = new HashMap();
                // The flag is sent as the string "1" when visible and "0" otherwise, not as a
                // boolean.
                hashMap.put("isVisible", true != state.visible ? "0" : "1");
                playerHolder.dispatchEvent("onAdVisibilityChanged", hashMap);
                return;
            case 1:
                Rect rect = state.bounds;
                playerHolder.getPositioner().moveTo(rect.left, rect.top);
                return;
            default:
                Rect rect2 = state.bounds;
                playerHolder.getPositioner().moveTo(rect2.left, rect2.top);
                return;
        }
    }
}
