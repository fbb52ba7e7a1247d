/*
 * Saved state of FlowUtils.collectCatching, including a captured Throwable; resuming stores the
 * result, sets the label's sign bit and calls collectCatching again with this continuation.
 */
package app.flow;

import app.coroutine.Continuation;
import app.coroutine2.ContinuationImpl;

public final class SafeEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Throwable failure;

    public SafeEmitContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return FlowUtils.collectCatching(null, null, null, this);
    }
}
