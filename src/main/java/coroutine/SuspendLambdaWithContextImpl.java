/*
 * The same pass-through step as SuspendLambdaImpl, built on ContextualCoroutine so that it also
 * carries a CoroutineContext.
 */
package coroutine;

import app.coroutine.Continuation;
import app.coroutine.CoroutineContext;
import app.coroutine2.ContextualCoroutine;
import app.media.util.AppUtils;

public final class SuspendLambdaWithContextImpl extends ContextualCoroutine {
    public SuspendLambdaWithContextImpl(Continuation continuation, CoroutineContext cCoroutineContext) {
        super(continuation, cCoroutineContext);
    }

    /**
     * Passes the result through AppUtils.rethrowFailure and returns it unchanged.
     */
    public final Object invokeSuspend(Object obj) {
        AppUtils.rethrowFailure(obj);
        return obj;
    }
}
