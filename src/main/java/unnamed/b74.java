package unnamed;

import android.util.Log;

import com.android.billingclient.api.BillingResult;

/** Logs billing events. */
public final class b74 {
    public void K(int event, int operation, BillingResult result) {
        if (Log.isLoggable("BillingClient", Log.DEBUG)) {
            Log.d("BillingClient", "event " + event + ", operation " + operation + ": " + result.getResponseCode() + " " + result.getDebugMessage());
        }
    }
}
