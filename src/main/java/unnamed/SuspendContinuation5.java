/*
 * Continuation for a suspend call in SuspendFunction2: it stores the resumed result and re-enters
 * owner.invoke with itself and a null scope.
 */
package unnamed;

public final class SuspendContinuation5 extends AbstractContinuation {
    public Object result;

    public int label;

    public CoroutineContextHolder scope;

    public final SuspendFunction2 owner;

    public SuspendContinuation5(SuspendFunction2 owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the label's sign bit, the Kotlin state-machine convention that marks a resumed
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke((CoroutineContextHolder)null, this);
    }
}
