/*
 * Stores the suspended state of WrapperListener.collect, which is the resume label, the last
 * result and a FlowSlot; resuming records the result and re-enters collect with this object.
 */
package app.flow;

import app.coroutine.Continuation;
import app.coroutine2.ContinuationImpl;
import app.flowsupport.FlowSlot;
import app.ui3.WrapperListener;

public final class CollectContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public FlowSlot slot;
    public final WrapperListener flow;

    public CollectContinuation(WrapperListener wrapperListener, Continuation continuation) {
        super(continuation);
        this.flow = wrapperListener;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit flags the re-entered call as a resume.
        label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
