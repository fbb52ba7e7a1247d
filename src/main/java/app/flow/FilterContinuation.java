/*
 * Suspended state for MultiHandler.collect with a DelegateCollector; invokeSuspend saves the
 * incoming result, sets the sign bit of label and re-enters collect, returning whatever collect
 * returns.
 */
package app.flow;

import app.coroutine.Continuation;
import app.coroutine2.ContinuationImpl;
import app.core.MultiHandler;

public final class FilterContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public DelegateCollector delegate;
    public final MultiHandler flow;

    public FilterContinuation(MultiHandler multiHandler, Continuation continuation) {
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
