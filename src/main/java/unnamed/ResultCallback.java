package unnamed;

/**
 * Receives the response for a request.
 */
public interface ResultCallback
{
    void onResult(BillingRequestParams billingRequestParams, BillingResponse responseCode);
}
