/*
 * Deferred callback that delivers two ints to a listener. The kind byte picks which host type
 * holds that listener: 0 for RecyclerHost, any other value for ViewHost. The target must really be
 * that host type, or the cast fails when it runs.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {
    public final byte kind;
    public final int first;
    public final int second;
    public final DispatchTarget target;

    public DispatchRunnable2(DispatchTarget dispatchTarget, int first, int second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.target = dispatchTarget;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        int second = this.second;
        int first = this.first;
        DispatchTarget dispatchTarget = this.target;
        // The listener is read at run time rather than at construction, so one removed in the
        // meantime is skipped.
        switch (kind) {
            case 0:
                IntPairListener intPairListener = ((RecyclerHost) dispatchTarget).listener;
                if (intPairListener != null) {
                    intPairListener.onValues(first, second);
                    break;
                }
                break;
            default:
                IntPairListener intPairListener2 = ((ViewHost) dispatchTarget).listener;
                if (intPairListener2 != null) {
                    intPairListener2.onValues(first, second);
                    break;
                }
                break;
        }
    }
}
