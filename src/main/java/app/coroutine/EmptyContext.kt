package app.coroutine

import java.io.Serializable

/**
 * Neutral value: plus returns the other context and minusKey returns this, which CombinedContext
 * checks with ===.
 */
public object EmptyContext : CoroutineContext, Serializable {
    override operator fun <E : ContextElement> get(key: ContextKey<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: ContextKey<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
