/*
 * Continuation state for SuspendFunction.execute: it keeps the step label, the resumed result and
 * scratch fields between calls, and resuming hands itself back to the owner.
 */
package unnamed;

public final class ContinuationWrapper extends AbstractContinuation {
    public Delegate delegate;
    public int label;
    public final SuspendFunction owner;
    public Object result;
    public boolean started;

    public ContinuationWrapper(SuspendFunction ownerFunction, AbstractContinuation cont) {
        super(cont);
        this.owner = ownerFunction;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of the label before re-entering execute, with the step number kept in
        // the other bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
