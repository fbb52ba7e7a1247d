/*
 * Coroutine context element that carries a value tied to a ThreadLocal and is keyed by a
 * ThreadLocalKey built from that ThreadLocal. As a single element, get and minusKey only compare
 * keys, fold applies the function once to this element, and plus leaves merging to
 * PermissionHelper.combine.
 */
package unnamed;

public final class ThreadLocalContextElement implements ContextElement {
    public final ThreadContextValue value;
    public final ThreadLocal threadLocal;
    public final ThreadLocalKey key;

    public ThreadLocalContextElement(ThreadContextValue value, ThreadLocal threadLocal) {
        this.value = value;
        this.threadLocal = threadLocal;
        this.key = new ThreadLocalKey(threadLocal);
    }

    @Override
    public final CoroutineContextInit getKey() {
        return this.key;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContextInit key) {
        // Removing its own key leaves an empty context; any other key leaves this element
        // unchanged.
        return this.key.equals(key) ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        return function2.invoke(obj, this);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return PermissionHelper.combine(this, context);
    }

    @Override
    public final ContextElement get(CoroutineContextInit key) {
        // Lookup succeeds only for an equal key; every other key yields null.
        if (this.key.equals(key)) {
            return this;
        }
        return null;
    }

    @Override
    public final String toString() {
        return "ThreadLocal(value=" + this.value + ", threadLocal = " + this.threadLocal + ')';
    }
}
