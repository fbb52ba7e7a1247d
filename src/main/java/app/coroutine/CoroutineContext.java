/*
 * Declares a context keyed by ContextKey that can be combined with another, queried, reduced by
 * key and folded over its elements.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {

    CoroutineContext plus(CoroutineContext paramCoroutineContext);

    kotlin.coroutines.CoroutineContext.Element get(ContextKey key);

    CoroutineContext minusKey(ContextKey key);

    Object fold(Object initial, Function2 operation);

}
