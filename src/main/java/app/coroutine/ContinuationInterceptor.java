package app.coroutine;

/**
 * Context element with hooks to wrap a continuation and to release one.
 */
public interface ContinuationInterceptor extends ContextElement {

    Continuation interceptContinuation(Continuation paramContinuation);

    void releaseInterceptedContinuation(Continuation paramContinuation);
}
