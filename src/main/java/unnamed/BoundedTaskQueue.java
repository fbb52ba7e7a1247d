package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Tasks run on the dispatcher w by a bounded number of workers: A counts the running workers (in
 * v) under the lock z, B takes the next task.
 */
public final class BoundedTaskQueue {
    public static final AtomicIntegerFieldUpdater<BoundedTaskQueue> A = AtomicIntegerFieldUpdater.newUpdater(BoundedTaskQueue.class, "v");
    public volatile int v;
    public final CoroutineDispatcher w;
    public final Object z = new Object();
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public BoundedTaskQueue(CoroutineDispatcher w) {
        this.w = w;
    }

    /** The next task, or null once the queue is empty and this worker has given up its place. */
    public Runnable B() {
        while (true) {
            Runnable next = queue.poll();
            if (next != null) {
                return next;
            }
            synchronized (z) {
                A.decrementAndGet(this);
                if (queue.isEmpty()) {
                    return null;
                }
                A.incrementAndGet(this);
            }
        }
    }
}
