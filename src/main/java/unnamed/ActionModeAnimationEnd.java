/*
 * Runs when an action-mode animation ends and resets the shared ActionModeHost in one of two ways,
 * chosen by mode. Mode 0 finishes a hide. It puts the host's views back, sets the container to
 * GONE, hands the pending mode to the callback and re-requests insets. Any other mode only drops
 * the finished animation and asks the container for a new layout.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionModeAnimationEnd extends ParcelUtil {

    public final byte mode;

    public final ActionModeHost host;

    public ActionModeAnimationEnd(ActionModeHost host, byte mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.mode) {
            case 0:
                ActionModeHost actionModeHost2 = this.host;
                // Translations are reset only when content animations are on and a content view
                // exists; otherwise the offsets are left as they are.
                if (actionModeHost2.contentAnimations) {
                    View view = actionModeHost2.contentView;
                    if (view != null) {
                        view.setTranslationY(0.0f);
                        actionModeHost2.containerView.setTranslationY(0.0f);
                    }
                }
                actionModeHost2.containerView.setVisibility(8);
                actionModeHost2.containerView.setTransitioning(false);
                actionModeHost2.currentAnimation = null;
                // The callback and pending mode are cleared right after the call, so a later end
                // event cannot report the same mode twice.
                PurchaseCallback callback = actionModeHost2.modeCallback;
                if (callback != null) {
                    callback.onModeFinished(actionModeHost2.pendingMode);
                    actionModeHost2.pendingMode = null;
                    actionModeHost2.modeCallback = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = actionModeHost2.overlayLayout;
                if (actionBarOverlayLayout != null) {
                    ViewHelper.requestApplyInsets(actionBarOverlayLayout);
                    return;
                }
                return;
            // Every mode other than 0 leaves the container's visibility, callback and insets
            // untouched.
            default:
                ActionModeHost actionModeHost = this.host;
                actionModeHost.currentAnimation = null;
                actionModeHost.containerView.requestLayout();
                return;
        }
    }
}
