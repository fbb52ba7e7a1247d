package app.coroutine;

/**
 * Key under which an element is stored in a CoroutineContext; keys match by identity.
 */
public interface ContextKey {
}
