/*
 * Continuation that stores the resumed result, re-enters the delegate's startCoroutine with
 * itself, and reports suspension to its caller.
 */
package unnamed;

public final class SuspendCallback extends AbstractContinuation {
    public final TaggedDelegate delegate;
    public Object result;
    public int label;

    public SuspendCallback(TaggedDelegate delegate, AbstractContinuation wrapped) {
        super(wrapped);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit before re-entry and leaves its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        delegate.startCoroutine(null, this);
        return SuspendMarker.COROUTINE_SUSPENDED;
    }
}
