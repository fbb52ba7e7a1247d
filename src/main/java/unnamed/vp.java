package unnamed;

import com.android.billingclient.api.BillingResult;

/** A billing client: s logs an event, f holds the registered callbacks. */
public abstract class vp {
    public bl6 f;

    public abstract void s(int event, int operation, BillingResult result);
}
