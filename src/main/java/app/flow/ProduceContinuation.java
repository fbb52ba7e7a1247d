/*
 * Holds the suspended state of SharedPipe.collect: collector, AtomicRef, TaskHandle, pending value
 * and label.
 */
package app.flow;

import app.coroutine.Continuation;
import app.coroutine2.ContinuationImpl;
import coroutine.CoroutineSingletons;
import app.task.TaskHandle;

public final class ProduceContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public int label;
    public Object result;
    public AtomicRef ref;
    public SharedPipe delegate;
    public final SharedPipe owner;
    public TaskHandle channel;
    public Object value;

    public ProduceContinuation(SharedPipe sharedPipe, Continuation continuation) {
        super(continuation);
        this.owner = sharedPipe;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // The value collect returns is ignored, and invokeSuspend always returns
        // COROUTINE_SUSPENDED, so whoever called invokeSuspend is told the coroutine is still
        // suspended.
        this.owner.collect(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
