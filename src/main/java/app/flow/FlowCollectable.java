/*
 * Something a collector can subscribe to; collect may suspend through the continuation.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public interface FlowCollectable {
    Object collect(FlowCollector collector, Continuation continuation);
}
