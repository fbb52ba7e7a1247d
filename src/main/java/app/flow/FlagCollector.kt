package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops values while [predicate] holds; from the first value it refuses on, [flag] is set and
 * every value goes on to [collector].
 */
class FlagCollector(
    @JvmField val flag: Ref.BooleanRef,
    @JvmField val collector: FlowCollector<Any?>,
    @JvmField val predicate: Function2<*, *, *>?
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (flag.element) {
            collector.emit(value)
        } else if (!(predicate as suspend (Any?) -> Boolean).invoke(value)) {
            flag.element = true
            collector.emit(value)
        }
    }
}
