/*
 * Waits for the billing connection that the paywall asked for, then loads the product prices
 * through the session; a failed setup leaves the prices as they are.
 */
package unnamed;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingConnectionListener implements BillingClientStateListener {
    public final PurchaseManager session;
    public final EditorBridge2 onLoaded;

    public BillingConnectionListener(PurchaseManager session, EditorBridge2 onLoaded) {
        this.session = session;
        this.onLoaded = onLoaded;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == 0) {
            this.session.queryProductDetails(this.onLoaded);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}
