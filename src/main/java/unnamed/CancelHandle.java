/*
 * Pairs a target object with a kind byte and renders a label naming what the target is. toString
 * casts the target by kind, so kind 0 needs a ScheduledFuture, kind 1 a TaskAction and any other
 * kind a Disposer.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancelHandle implements CancellationHook {
    public final byte kind;
    public final Object target;

    public CancelHandle(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final String toString() {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) obj) + "]";
            case 1:
                return "CancelHandler.UserSupplied[" + ((TaskAction) obj).getClass().getSimpleName() + "@" + SqlUtil.hexAddress(this) + "]";
            default:
                return "DisposeOnCancel[" + ((Disposer) obj) + "]";
        }
    }

}
