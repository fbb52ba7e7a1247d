/*
 * A coroutine dispatcher base that keeps a lazily created FIFO of dispatched tasks and a packed
 * reference count. It calls shutdown when closing is set and a release brings the count to zero or
 * below.
 */
package unnamed;

import kotlin.collections.ArrayDeque;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchedTask;

public abstract class TaskQueue extends CoroutineDispatcher {
    public static final int DEFAULT_FLAGS = 0;

    public ArrayDeque<DispatchedTask> pending;
    public long refCount;
    public boolean closing;

    public abstract long computeDelay();
    public abstract void shutdown();

    // References taken with the flag set are counted in the upper 32 bits.
    public final void release(boolean unlimited) {
        long mask = unlimited ? 4294967296L : 1L;
        long count = this.refCount - mask;
        this.refCount = count;
        // Shutdown happens only after an acquire with a false flag has set closing.
        if (count <= 0 && closing) {
            shutdown();
        }
    }

    public final void enqueue(DispatchedTask task) {
        ArrayDeque<DispatchedTask> queue = this.pending;
        if (queue == null) {
            // The queue is created on the first enqueue, so runPending treats a null queue as
            // empty.
            queue = new ArrayDeque<>();
            this.pending = queue;
        }
        queue.addLast(task);
    }

    public final void acquire(boolean limited) {
        long mask = limited ? 4294967296L : 1L;
        this.refCount += mask;
        // Only an acquire with a false flag sets closing.
        if (!limited) {
            closing = true;
        }
    }

    public final boolean runPending() {
        ArrayDeque<DispatchedTask> queue = this.pending;
        if (queue == null) {
            return false;
        }
        // At most one task runs per call, and false means nothing was queued.
        DispatchedTask task = (DispatchedTask) (queue.isEmpty() ? null : queue.removeFirst());
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
