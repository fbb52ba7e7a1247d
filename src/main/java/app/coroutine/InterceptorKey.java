/*
 * Provides one shared ContextKey instance, created once in the static initializer.
 */
package app.coroutine;

public final class InterceptorKey implements ContextKey {
    public static final InterceptorKey INSTANCE;

    static {
        INSTANCE = new InterceptorKey();
    }

}
