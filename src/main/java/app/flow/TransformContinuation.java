/*
 * Saved state of MultiHandler.collect, which is a FlowSlot, the downstream collector, an upstream
 * MultiHandler and the label; on resume it keeps the result, sets the label's sign bit and
 * re-enters collect with itself.
 */
package app.flow;

import app.coroutine.Continuation;
import app.coroutine2.ContinuationImpl;
import app.core.MultiHandler;
import app.flowsupport.FlowSlot;

public final class TransformContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public FlowSlot slot;
    public FlowCollector collector;
    public final MultiHandler flow;
    public MultiHandler upstream;

    public TransformContinuation(MultiHandler multiHandler, Continuation continuation) {
        super(continuation);
        this.flow = multiHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
