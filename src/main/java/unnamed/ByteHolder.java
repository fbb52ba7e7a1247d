package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds up to three values chosen by kind. Kind 2 collects the one-time product details of one
 * query into the shared result map, like ArrayHolder does for subscriptions.
 */
public final class ByteHolder implements ProductDetailsResponseListener {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ByteHolder(byte kind) {
        this.kind = kind;
        this.first = null;
        this.second = null;
        this.third = null;
    }

    /**
     * Kind 1: the linked-track snapshot TaskDispatcher kind 7 takes before an edit: first holds
     * the main layer's signature, second the clip relations, third the main layer's clip ids.
     */
    public ByteHolder(Object first, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = new java.util.ArrayList();
        this.third = new java.util.HashSet();
    }

    public ByteHolder(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /** Kind 5: a rename waiting for storage access (the TypedHolder, the client, the rename). */
    public ByteHolder(Object first, Object second, Object third, byte kind, boolean unused) {
        this(first, second, third, kind);
    }

    /**
     * Details that give no price are left out of the map; the callback runs once both queries
     * have answered, whatever their response codes.
     */
    public static void collect(HashMap results, AtomicInteger counter, EditorBridge2 callback,
                               BillingResult result, List<ProductDetails> productDetails) {
        synchronized (results) {
            if (result.getResponseCode() == 0 && productDetails != null) {
                for (ProductDetails details : productDetails) {
                    SubscriptionDetails subscriptionDetails = PurchaseManager.toSubscriptionDetails(details);
                    if (subscriptionDetails != null) {
                        results.put(details.getProductId(), subscriptionDetails);
                    }
                }
            }
        }
        if (counter.incrementAndGet() == 2) {
            callback.postToActivity(results);
        }
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails) {
        collect((HashMap) this.first, (AtomicInteger) this.second, (EditorBridge2) this.third, result, productDetails);
    }
}
