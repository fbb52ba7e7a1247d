/*
 * Stores a coroutine context as a left-leaning chain: each node holds one element plus everything
 * added before it on its left. Lookups walk from the newest element toward the oldest. Fold visits
 * the oldest first. Plus rebuilds the chain so that a new element replaces any element with the
 * same key and goes last.
 */
package app.coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public class CombinedContext(
    element: CoroutineContext.Element,
    left: CoroutineContext
) : CoroutineContext, Serializable {
    val left: CoroutineContext = left
    val element: CoroutineContext.Element = element

    // Counts the elements by walking the left chain.
    private fun size(): Int {
        var cur = this
        // Starts at 2 because both this node's element and the plain element ending the chain
        // count, and each nested node adds one. A chain (c, (b, a)) returns 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean = get(element.key) == element

    /**
     * Expects the chain to end in a plain element; plus and minusKey here never build a node whose
     * left is EmptyCoroutineContext.
     */
    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element.get(key)?.let { return it }
            val next = cur.left
            if (next is CombinedContext) cur = next else return next.get(key)
        }
    }

    /**
     * Folding the left chain first visits elements in the order they were added, with this node's
     * element last.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node's element has the key, removing it leaves exactly the left chain.
        element.get(key)?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // These identity checks return an unchanged chain without copying it. A left side
            // emptied to EmptyCoroutineContext collapses to the bare element.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) {
            this
        } else {
            // Each incoming element, oldest first, removes any same-key element from the
            // accumulator and is then appended. So [a, b] plus b2 gives [a, b2].
            context.fold<CoroutineContext>(this) { acc: CoroutineContext, el: CoroutineContext.Element ->
                val removed = acc.minusKey(el.key)
                if (removed === EmptyCoroutineContext) el else CombinedContext(el, removed)
            }
        }

    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    /**
     * Sums the element hashes down the chain, so the hash does not depend on order either.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc: String, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"
}
