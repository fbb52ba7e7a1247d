/*
 * A collector that fails on every emit by rethrowing the Throwable it was built with.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public final class ThrowingCollector implements FlowCollector {
    public final Throwable error;

    public ThrowingCollector(Throwable th) {
        this.error = th;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        try {
            // If error is null, this throw raises NullPointerException, and that exception is
            // rethrown instead.
            throw this.error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
