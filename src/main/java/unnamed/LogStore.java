package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Records consent events: each entry holds the pending requests, an event type, a state and a
 * detail, and is kept in memory only.
 */
public final class LogStore {
    public final AtomicReference<Queue> pendingQueue = new AtomicReference<>(new ArrayDeque());
    public final ArrayDeque<Object[]> entries = new ArrayDeque<>();

    public synchronized void record(Queue pending, int type, int state, Object detail) {
        entries.add(new Object[]{pending == null ? 0 : pending.size(), type, state, detail});
    }
}
