package unnamed;

import androidx.activity.OnBackPressedCallback;

import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

/**
 * A back-press callback that also serves other listener roles; the runtime type of target decides
 * which role an instance plays. With a PurchaseManager target it receives the subscription
 * purchases.
 */
public final class BackPressCallback extends OnBackPressedCallback implements PurchasesResponseListener, SlidingUpPanelLayout.PanelSlideListener, TrackChangeListener {
    public final Object target;

    public BackPressCallback(Object target, boolean enabled) {
        super(enabled);
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
    }

    /**
     * Only response code 0 hands the list, with the flag false, to the PurchaseManager target.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult result, List purchases) {
        if (result.getResponseCode() != 0) return;
        ((PurchaseManager) this.target).updatePurchases(purchases, false);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    /**
     * With the home screen as target: each settled state of the merge panel updates the panel
     * controls (TaskRunnable2 kind 1).
     */
    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED || newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            new TaskRunnable2(this.target, (byte) 1).run();
        }
    }
}
