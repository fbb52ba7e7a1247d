/*
 * Continuation frame used by SuspendCallable.invoke. On resume it stores the incoming result, sets
 * the sign bit in flags, and calls owner.invoke(false, this) again with this same frame.
 */
package unnamed;

public final class SuspendContinuation4 extends AbstractContinuation {
    public int flags;
    public SuspendCallable callee;
    public ExecutionContext context;
    public boolean hasResult;
    public Object result;
    public final SuspendCallable owner;
    public SuspendContinuation4(SuspendCallable owner, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the highest bit, so any lower flag bits stay as
        // they were.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.invoke(false, this);
    }
}
