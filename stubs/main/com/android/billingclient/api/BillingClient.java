/* Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves: it answers unpaid. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * Connects at once and answers as a store where this user bought nothing: no purchases, and a
 * purchase flow that ends with USER_CANCELED. Results arrive on the main thread.
 * Only a test can change that: it sets {@link #paidProductId} (package-private, reachable from the
 * test sources alone), and the stand-in then reports that product as bought.
 */
public abstract class BillingClient {
    /** Null: unpaid. A test may set a product id here to stand for a completed purchase of it. */
    static String paidProductId;

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract int getConnectionState();

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new Local(listener);
        }
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    private static final class Local extends BillingClient {
        private final PurchasesUpdatedListener updates;
        private final Handler main = new Handler(Looper.getMainLooper());
        private int state = ConnectionState.DISCONNECTED;

        Local(PurchasesUpdatedListener updates) {
            this.updates = updates;
        }

        private static BillingResult result(int code) {
            return new BillingResult(code, "");
        }

        private BillingResult disconnected() {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }

        /** The bought product, when a test set one and it is of the asked type. */
        private static List<Purchase> owned(String productType) {
            String id = paidProductId;
            if (id == null || (productType != null && !productType.equals(typeOf(id)))) {
                return new ArrayList<>();
            }
            try {
                return new ArrayList<>(Collections.singletonList(new Purchase(
                        "{\"productId\":\"" + id + "\",\"purchaseState\":0,\"purchaseToken\":\"token-" + id
                                + "\",\"acknowledged\":false}", "")));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String typeOf(String productId) {
            return productId.startsWith("premium_") ? ProductType.SUBS : ProductType.INAPP;
        }

        @Override
        public boolean isReady() {
            return state == ConnectionState.CONNECTED;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            state = ConnectionState.CONNECTED;
            main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
        }

        @Override
        public void endConnection() {
            state = ConnectionState.CLOSED;
        }

        @Override
        public int getConnectionState() {
            return state;
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (!isReady()) {
                return disconnected();
            }
            String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
            List<Purchase> bought = owned(null);
            if (!bought.isEmpty() && bought.get(0).getProducts().contains(productId)) {
                main.post(() -> updates.onPurchasesUpdated(result(BillingResponseCode.OK), bought));
            } else {
                main.post(() -> updates.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
            }
            return result(BillingResponseCode.OK);
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            if (!isReady()) {
                main.post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
                return;
            }
            ArrayList<ProductDetails> details = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.productList) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
            main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            if (!isReady()) {
                main.post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
                return;
            }
            List<Purchase> purchases = owned(params.productType);
            main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            main.post(() -> listener.onAcknowledgePurchaseResponse(
                    result(isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED)));
        }
    }
}
