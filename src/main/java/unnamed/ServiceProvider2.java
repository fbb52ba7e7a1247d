/*
 * Builds one of two objects from three suppliers, with the kind byte selecting the recipe. The
 * constructor taking the s26 before the n14 sets kind 0, and the other sets kind 1. Every call to
 * d reads the suppliers again and creates a new object.
 */
package unnamed;

import android.content.Context;

public final class ServiceProvider2 implements t26 {
    public final byte kind;

    public final f14 contextSupplier;
    public final n14 lifecycleSupplier;
    public final s26 serviceSupplier;

    public ServiceProvider2(f14 contextSupplier, s26 serviceSupplier, n14 lifecycleSupplier) {
        this.kind = 0;
        this.contextSupplier = contextSupplier;
        this.serviceSupplier = serviceSupplier;
        this.lifecycleSupplier = lifecycleSupplier;
    }

    @Override
    public final Object d() {
        byte kind = this.kind;
        s26 serviceSupplier = this.serviceSupplier;
        n14 lifecycleSupplier = this.lifecycleSupplier;
        f14 contextSupplier = this.contextSupplier;
        switch (kind) {
            case 0: {
                Context context = contextSupplier.a();
                // The cast fails with a ClassCastException unless the s26 supplies a vx4.
                vx4 executor = (vx4) serviceSupplier.d();
                AdsVersionInfo lifecycle = lifecycleSupplier.a();
                // Only kind 0 adds ax3.a, first passed to hr3.F, as a fourth argument to m74.
                zw3 taskExecutor = ax3.a;
                hr3.F(taskExecutor);
                return new m74(context, executor, lifecycle, taskExecutor);
            }
            default: {
                Context context2 = contextSupplier.a();
                AdsVersionInfo lifecycle2 = lifecycleSupplier.a();
                vx4 executor2 = (vx4) serviceSupplier.d();
                // Kind 1 fetches the AdsVersionInfo before the executor and delegates construction
                // to a fresh hv built with 28.
                return new hv((byte) 28).Q(context2, lifecycle2, executor2);
            }
        }
    }

    public ServiceProvider2(f14 contextSupplier, n14 lifecycleSupplier, s26 serviceSupplier) {
        this.kind = 1;
        this.contextSupplier = contextSupplier;
        this.lifecycleSupplier = lifecycleSupplier;
        this.serviceSupplier = serviceSupplier;
    }
}
