package app.flow;

import app.coroutine.Continuation;

/**
 * Receives each value. It may suspend through the given continuation.
 */
public interface FlowCollector {
    Object emit(Object value, Continuation continuation);
}
