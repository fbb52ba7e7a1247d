package unnamed;

import android.os.ConditionVariable;

/** Lets a thread wait for a load; signal is fired once the load is done. */
public final class LoadCoordinator {
    /** Opens once fired; await blocks until then. */
    public static final class Signal {
        private final ConditionVariable condition = new ConditionVariable();

        public void fire() {
            condition.open();
        }

        public void await() {
            condition.block();
        }
    }

    public final Signal signal = new Signal();
}
