package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the worker threads of an executor. Kind 0 serves a SerialExecutor: each thread is
 * numbered from the executor's counter and remembered as its current thread, so work posted from
 * that thread runs inline.
 */
public final class WorkerThreadFactory implements ThreadFactory {
    public final Object owner;
    public final byte kind;

    public WorkerThreadFactory(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        SerialExecutor executor = (SerialExecutor) this.owner;
        Thread thread = new Thread(runnable, "Worker #" + executor.threadCounter.getAndIncrement());
        executor.currentThread = new WeakReference<>(thread);
        return thread;
    }
}
