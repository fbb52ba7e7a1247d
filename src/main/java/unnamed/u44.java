package unnamed;

import com.android.billingclient.api.BillingResult;

import java.util.function.Consumer;

/**
 * The callback of the billing override check: a receives an override result, b runs the normal
 * flow, c logs and d is the operation code logged with it.
 */
public final class u44 {
    public Consumer<BillingResult> a;
    public Runnable b;
    public b74 c;
    public byte d;

    /** A failed check sets no override, so the normal flow runs. */
    public void a(Throwable failure) {
        b.run();
    }
}
