package app.flowimpl

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands values to [collector] for a flow's start action, refusing emissions from a coroutine
 * context other than the one the collection runs in ([collectContext]).
 */
class ContextCollector(
    @JvmField val collector: FlowCollector<Any?>,
    @JvmField val collectContext: CoroutineContext
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val current = currentCoroutineContext()
        check(current[kotlinx.coroutines.Job] === collectContext[kotlinx.coroutines.Job]) {
            "Flow invariant is violated: emission from another coroutine is detected."
        }
        collector.emit(value)
    }

    /** Ends the collector's use once the start action is done; it holds no intercepted continuation. */
    fun releaseIntercepted() {
    }
}
