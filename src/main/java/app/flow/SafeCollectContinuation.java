/*
 * Suspended state of FlowUtils.emitFromChannel, which is the collector, the channel source, a
 * cursor and a boolean flag; on resume it saves the result, sets the label's sign bit and
 * re-enters emitFromChannel with nulls and false, relying on the fields here.
 */
package app.flow;

import app.channels.ChannelCursor;
import app.channels.ChannelSource;
import app.coroutine.Continuation;
import app.coroutine2.ContinuationImpl;

public final class SafeCollectContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public ChannelSource source;
    public ChannelCursor channel;
    public boolean flag;
    public Object result;
    public int label;

    public SafeCollectContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return FlowUtils.emitFromChannel(null, null, false, this);
    }
}
