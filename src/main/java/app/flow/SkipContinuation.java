/*
 * Saved state of DelegateCollector.emit, holding the pending value and delegate; invokeSuspend
 * records the result, sets the label's sign bit and re-enters the owner's emit with itself.
 */
package app.flow;

import app.coroutine.Continuation;
import app.coroutine2.ContinuationImpl;

public final class SkipContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public DelegateCollector delegate;
    public Object value;
    public final DelegateCollector owner;

    public SkipContinuation(DelegateCollector delegateCollector, Continuation continuation) {
        super(continuation);
        this.owner = delegateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
