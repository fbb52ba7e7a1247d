/*
 * Provides a base for single context elements keyed by the constructor argument. Lookup, removal
 * and merging delegate to the default Element behaviour.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

/**
 * Base class for [CoroutineContext.Element] implementations that keep their [key].
 */
public abstract class AbstractContextElement(
    override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element {
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        super.get(key)

    /**
     * A lone element folds by applying the operation once, to itself.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = super.minusKey(key)
    override operator fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)
}
