package app.coroutine

/**
 * Base class for [ContextElement] implementations that keep their [key].
 */
public abstract class AbstractContextElement(
    override val key: ContextKey<*>
) : ContextElement {
    /**
     * A lone element can match only its own key.
     */
    override operator fun <E : ContextElement> get(key: ContextKey<E>): E? =
        get(this, key)

    /**
     * A single element folds exactly once: operation(initial, this).
     */
    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R =
        operation(initial, this)

    override fun minusKey(key: ContextKey<*>): CoroutineContext = minusKey(this, key)
    override operator fun plus(context: CoroutineContext): CoroutineContext = plus(this, context)
}
