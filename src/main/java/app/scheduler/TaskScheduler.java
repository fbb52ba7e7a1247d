package app.scheduler;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A dispatcher that runs its queued tasks on workers of the underlying dispatcher: a worker
 * (DispatchTask kind 1) runs tasks until nextTask has none, yielding the thread after 16.
 */
public abstract class TaskScheduler extends CoroutineDispatcher {
    public final CoroutineDispatcher dispatcher;

    protected TaskScheduler(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The next queued task, or null when the queue is empty and the worker should stop. */
    public abstract Runnable nextTask();
}
