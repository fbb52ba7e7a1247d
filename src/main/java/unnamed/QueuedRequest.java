package unnamed;

import java.util.concurrent.Executor;

/**
 * An ad load waiting in a request queue: the pool it fills and the executor its result is
 * handled on.
 */
public final class QueuedRequest {
    public final PoolKey key;
    public final Executor executor;

    public QueuedRequest(PoolKey key, Executor executor) {
        this.key = key;
        this.executor = executor;
    }
}
