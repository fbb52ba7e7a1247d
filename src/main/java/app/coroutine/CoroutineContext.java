package app.coroutine;

import app.function.Scope;

/**
 * Elements combined with plus, looked up or removed by key, and folded.
 */
public interface CoroutineContext {

    CoroutineContext plus(CoroutineContext paramCoroutineContext);

    ContextElement get(ContextKey key);

    CoroutineContext minusKey(ContextKey key);

    Object fold(Object initial, Scope operation);

}
