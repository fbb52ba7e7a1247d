/*
 * Saved state for DelegateCollector.emit; on resume the result is stored, the label's sign bit is
 * set, and emit is re-entered with this continuation holding the state.
 */
package app.flow;

import app.coroutine.Continuation;
import app.coroutine2.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final DelegateCollector owner;

    public FlowEmitContinuation(DelegateCollector delegateCollector, Continuation continuation) {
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
