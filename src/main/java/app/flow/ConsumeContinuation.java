/*
 * Keeps the suspended state of ConsumingCollector.emit, including the pending value and delegate;
 * resuming stores the result, sets the label's sign bit and re-enters emit with this continuation.
 */
package app.flow;

import app.coroutine.Continuation;
import app.coroutine2.ContinuationImpl;

public final class ConsumeContinuation extends ContinuationImpl {
    public Object value;
    public ConsumingCollector delegate;
    public int label;
    public Object result;
    public final ConsumingCollector owner;

    public ConsumeContinuation(ConsumingCollector consumingCollector, Continuation continuation) {
        super(continuation);
        this.owner = consumingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
