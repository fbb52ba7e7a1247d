/*
 * Declares a coroutine context element that wraps continuations and is later told to release the
 * wrapped ones.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface ContinuationInterceptor extends CoroutineContext.Element {

    Continuation interceptContinuation(Continuation paramContinuation);

    void releaseInterceptedContinuation(Continuation paramContinuation);
}
