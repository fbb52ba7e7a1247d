/*
 * A restricted coroutine with no body of its own. Its only step hands the incoming result back.
 */
package coroutine;

import app.coroutine.Continuation;
import app.coroutine2.RestrictedCoroutine;
import app.media.util.AppUtils;

public final class SuspendLambdaImpl extends RestrictedCoroutine {
    public SuspendLambdaImpl(Continuation continuation) {
        super(continuation);
    }

    /**
     * Passes the result through AppUtils.rethrowFailure and then returns the same object.
     */
    public final Object invokeSuspend(Object obj) {
        AppUtils.rethrowFailure(obj);
        return obj;
    }
}
