/*
 * Saves the suspended state of ProducingFlow.collectTo, including a ChannelScope; on resume it
 * records the result, sets the label's sign bit and calls collectTo again with itself.
 */
package app.flow;

import app.channels.ChannelScope;
import app.coroutine2.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public ChannelScope state;
    public int label;
    public Object result;
    public final ProducingFlow owner;

    public EmitContinuation(ProducingFlow producingFlow, ContinuationImpl continuation) {
        super(continuation);
        this.owner = producingFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.collectTo(null, this);
    }
}
