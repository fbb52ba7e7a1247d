package unnamed;

import com.android.billingclient.api.BillingResult;

/** Billing results: a builds one, k is the service timeout. */
public final class t94 {
    public static final BillingResult k = a(-3, "Timeout communicating with service.");

    public static BillingResult a(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }
}
