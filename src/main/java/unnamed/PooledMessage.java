/*
 * Keeps a shared pool of message objects so they can be reused instead of allocated again; obtain
 * hands out a recycled instance when there is one, under a lock on the pool.
 */
package unnamed;

import java.util.ArrayList;

public final class PooledMessage {
    // Recycled instances available for reuse
    public static final ArrayList pool = new ArrayList<>();

    public Object payload;
    public MessageTarget target;
    public PooledMessage next;

    /**
     * Returns a message from the pool or creates a new one if the pool is empty.
     */
    public static PooledMessage obtain(MessageTarget target, Object payload) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                // Taking the last element avoids shifting the list; next is cleared so a reused
                // message keeps no old link.
                PooledMessage iLoadResult = (PooledMessage) pool.remove(size - 1);
                iLoadResult.payload = payload;
                iLoadResult.target = target;
                iLoadResult.next = null;
                return iLoadResult;
            }
        }
        // When the pool is empty a new message is created, outside the lock.
        PooledMessage msg = new PooledMessage();
        msg.payload = payload;
        msg.target = target;
        return msg;
    }
}
