/*
 * Presents a FlowPipe only through its collect side plus fusion: collect forwards to the pipe, and
 * fuse hands off to FlowUtils.fuseShared.
 */
package app.flow;

import app.channels.BufferOverflow;
import app.coroutine.CoroutineContext;
import app.flowsupport.FusibleFlow;
import coroutine.CoroutineSingletons;
import kotlin.coroutines.Continuation;

public final class FlowWrapper implements FlowSource, FlowCollectable, FusibleFlow {
    public final FlowPipe pipe;

    public FlowWrapper(FlowPipe flowPipe) {
        this.pipe = flowPipe;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        ((SharedPipe) pipe).collect(flowCollector, continuation);
        // Always reports suspension, whatever the pipe returned.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    @Override
    public final FlowCollectable fuse(CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow) {
        return FlowUtils.fuseShared(this, coroutineContext, capacity, bufferOverflow);
    }
}
