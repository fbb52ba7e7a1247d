package functional;

import java.util.Objects;

/**
 * Lazy supplier that calls its delegate once, caches the result, then drops the delegate so it can
 * be collected. It has no constructor, so the delegate field must be set before the first get.
 */
public final class UnserializableMemoizingSupplier<T> implements Supplier<T> {
    public volatile Supplier<T> delegate;
    public volatile boolean initialized;
    public T value;

    public final T get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Supplier<T> delegate = this.delegate;
                    // With no delegate set before the first call, this throws
                    // NullPointerException.
                    Objects.requireNonNull(delegate);
                    T value = delegate.get();
                    this.value = value;
                    this.initialized = true;
                    // Clearing the delegate frees it. toString also reads a null delegate as the
                    // sign that the value has been computed.
                    this.delegate = null;
                    return value;
                }
            }
        }
        return this.value;
    }

    public final String toString() {
        // Shows the delegate until the value is computed, then the value.
        Object obj = this.delegate;
        if (obj == null) {
            String arg = String.valueOf(this.value);
            StringBuilder sb = new StringBuilder(arg.length() + 25);
            sb.append("<supplier that returned ");
            sb.append(arg);
            sb.append(">");
            obj = sb.toString();
        }
        String obj2 = String.valueOf(obj);
        StringBuilder sb2 = new StringBuilder(obj2.length() + 19);
        sb2.append("Suppliers.memoize(");
        sb2.append(obj2);
        sb2.append(")");
        return sb2.toString();
    }
}
