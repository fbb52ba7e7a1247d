/*
 * Continuation base for restricted suspension. Its constructor rejects a parent continuation whose
 * context is not EmptyCoroutineContext, and getContext always reports the empty context.
 */
package unnamed;

public abstract class RestrictedSuspendContinuation extends BaseContinuation {
    public RestrictedSuspendContinuation(Continuation2 continuation2) {
        super(continuation2);
        // A null parent passes this check.
        if (continuation2 != null && continuation2.getContext() != EmptyCoroutineContext.INSTANCE) {
            Log2.fail("Coroutines with restricted suspension must have EmptyCoroutineContext");
            throw null;
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
