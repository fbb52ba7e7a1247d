package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Receives the answer to a purchase acknowledgement; the grant is already stored, so the answer
 * needs no action.
 */
public final class JsBridge implements AcknowledgePurchaseResponseListener {
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
    }
}
