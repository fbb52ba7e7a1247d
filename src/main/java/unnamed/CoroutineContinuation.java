/*
 * Continuation for AsyncSource.fetch: on resume it keeps the result in input, flags state and
 * calls fetch again with itself, so fetch can continue from its saved state.
 */
package unnamed;

public final class CoroutineContinuation extends AbstractContinuation {
    public Object input;
    public ResultHolder resultHolder;
    public int state;
    public final AsyncSource owner;

    public CoroutineContinuation(AsyncSource owner, AbstractContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // The sign bit marks that the call is being resumed.
        this.state |= 0x80000000;
        return this.owner.fetch(null, false, this);
    }
}
