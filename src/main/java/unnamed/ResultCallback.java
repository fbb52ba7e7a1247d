package unnamed;

import com.android.billingclient.api.BillingResult;

/**
 * Receives the response for a request.
 */
public interface ResultCallback
{
    void onResult(BillingResult billingRequestParams, int responseCode);
}
