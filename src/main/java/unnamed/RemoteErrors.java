package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the remote service calls that failed with a RemoteException.
 */
public final class RemoteErrors {
    public static final AtomicInteger count = new AtomicInteger();

    private RemoteErrors() {
    }

    public static void record() {
        count.incrementAndGet();
    }
}
