package app.flow

import app.flowimpl.AbortCollectException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes values on to [collector] while [predicate] holds; the first value it refuses ends the
 * collection with an [AbortCollectException] owned by this collector.
 */
class PredicateCollector(
    @JvmField val predicate: Function2<*, *, *>?,
    @JvmField val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if ((predicate as suspend (Any?) -> Boolean).invoke(value)) {
            collector.emit(value)
        } else {
            throw AbortCollectException(this)
        }
    }
}
