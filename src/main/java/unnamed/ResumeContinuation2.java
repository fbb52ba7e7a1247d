/*
 * Holds the state needed to resume a suspended call and sends each resumption back through the
 * dispatcher's invoke.
 */
package unnamed;

public final class ResumeContinuation2 extends AbstractContinuation {
    public final SuspendTarget dispatcher;
    public Object result;
    public int stateFlags;
    public SuspendTarget self;
    public Object firstValue;
    public Object secondValue;
    public SuspendState step;

    public ResumeContinuation2(SuspendTarget target, AbstractContinuation continuation) {
        super(continuation);
        this.dispatcher = target;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set and the lower bits are kept, so stateFlags 2 becomes
        // 0x80000002.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.dispatcher.invoke(null, this);
    }
}
