/*
 * Acts as the context with no elements: lookups find nothing, folding returns the start value, and
 * adding a context returns that context, making this the neutral value for plus.
 */
package app.coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

public object EmptyContext : CoroutineContext, Serializable {
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
