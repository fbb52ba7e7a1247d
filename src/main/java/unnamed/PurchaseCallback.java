package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.Collections;
import java.util.List;

/**
 * Holds a target and a second object whose roles the kind decides. Kind 4 receives the details of
 * the product the paywall is buying and launches the store's purchase flow for it; the outcome
 * arrives at the client's purchase listener. The two-object form holds an owner and the delegate
 * it hands on.
 */
public final class PurchaseCallback implements ProductDetailsResponseListener, ResultCallback8 {
    public final byte kind;
    public final Object target;
    public final Object delegate;
    public final boolean flag;

    public PurchaseCallback(byte kind, Object target, Object delegate, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.delegate = delegate;
        this.flag = flag;
    }

    public PurchaseCallback(Object target, Object delegate) {
        this.kind = 0;
        this.target = target;
        this.delegate = delegate;
        this.flag = false;
    }

    /**
     * Kind 6: observes the video editor's load state and runs the refresh (delegate) once the
     * project is READY.
     */
    @Override
    public final void onResult(Object state) {
        if (state == LoadState.READY) {
            ((Runnable) this.delegate).run();
        }
    }

    /**
     * Kind 4: without details for the product, or when the flow cannot start, the paywall hears
     * PURCHASE_FAILED and enables its button again. A subscription is bought through its best
     * offer.
     */
    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails) {
        PurchaseManager session = (PurchaseManager) this.target;
        String productId = (String) this.delegate;
        ProductDetails details = null;
        if (result.getResponseCode() == 0 && productDetails != null) {
            for (ProductDetails candidate : productDetails) {
                if (productId.equals(candidate.getProductId())) {
                    details = candidate;
                }
            }
        }
        Activity activity = session.activity;
        BillingClient client = session.billingClient;
        if (details == null || activity == null || client == null) {
            Analytics.getInstance().logEvent("PURCHASE_FAILED");
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details);
        if (PurchaseManager.isSubscription(productId)) {
            ProductDetails.SubscriptionOfferDetails offer = PurchaseManager.bestOffer(details);
            if (offer == null) {
                Analytics.getInstance().logEvent("PURCHASE_FAILED");
                return;
            }
            params.setOfferToken(offer.getOfferToken());
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params.build()))
                .build();
        activity.runOnUiThread(() -> {
            BillingResult launch = client.launchBillingFlow(activity, flowParams);
            if (launch.getResponseCode() != 0) {
                Analytics.getInstance().logEvent("PURCHASE_FAILED");
            }
        });
    }
}
