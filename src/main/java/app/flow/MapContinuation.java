/*
 * Suspended state of MapFlow.collect, which is the pending input, the downstream collector and the
 * label; resuming stores the result, sets the label's sign bit and calls collect again.
 */
package app.flow;

import app.coroutine.Continuation;
import app.coroutine2.ContinuationImpl;

public final class MapContinuation extends ContinuationImpl {
    public int label;
    public Object input;
    public Object result;
    public FlowCollector collector;
    public final MapFlow flow;

    public MapContinuation(MapFlow mapFlow, Continuation continuation) {
        super(continuation);
        this.flow = mapFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
