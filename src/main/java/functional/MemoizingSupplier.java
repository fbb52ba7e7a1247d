/*
 * Lazy supplier that calls its delegate once and then returns the cached value, null included. It
 * uses double-checked locking on the volatile flag. The flag and value are transient, so a
 * deserialized copy starts uncomputed and calls the delegate again; that means the delegate must
 * itself be serializable.
 */
package functional;

import java.io.Serializable;

public final class MemoizingSupplier<T> implements Supplier<T>, Serializable {
    public final Supplier<T> delegate;
    public transient volatile boolean initialized;
    public transient T value;

    public MemoizingSupplier(Supplier supplier) {
        this.delegate = supplier;
    }

    public final T get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    T value = this.delegate.get();
                    this.value = value;
                    // The flag is written after the value, so any thread that reads it as true
                    // also sees the value.
                    this.initialized = true;
                    return value;
                }
            }
        }
        return this.value;
    }

    /**
     * Shows the computed value once there is one, and the delegate before that.
     */
    public final String toString() {
        Object obj;
        if (this.initialized) {
            String arg = String.valueOf(this.value);
            StringBuilder sb = new StringBuilder(arg.length() + 25);
            sb.append("<supplier that returned ");
            sb.append(arg);
            sb.append(">");
            obj = sb.toString();
        } else {
            obj = this.delegate;
        }
        String obj2 = String.valueOf(obj);
        StringBuilder sb2 = new StringBuilder(obj2.length() + 19);
        sb2.append("Suppliers.memoize(");
        sb2.append(obj2);
        sb2.append(")");
        return sb2.toString();
    }
}
