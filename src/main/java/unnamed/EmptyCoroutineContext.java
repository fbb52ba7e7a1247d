/*
 * Coroutine context with no elements, shared as INSTANCE. Lookups return null, folding returns the
 * initial value, adding returns the other context, and removing any key returns this same empty
 * context.
 */
package unnamed;

import java.io.Serializable;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        // getClass() only forces a NullPointerException on a null key; plus and get do the same.
        key.getClass();
        return this;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        context.getClass();
        return context;
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        key.getClass();
        return null;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
