package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Collects the subscription product details of one query into the shared result map, keyed by
 * product id. The second of the two product queries to answer hands the map to the paywall.
 */
public final class ArrayHolder implements ProductDetailsResponseListener {
    public final Object first;
    public final Object second;
    public final Object third;

    public ArrayHolder(Object results, Object counter, Object callback) {
        this.first = results;
        this.second = counter;
        this.third = callback;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails) {
        ByteHolder.collect((HashMap) this.first, (AtomicInteger) this.second, (EditorBridge2) this.third, result, productDetails);
    }
}
