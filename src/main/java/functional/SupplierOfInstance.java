package functional;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Supplier that always returns the same instance it was given. Equality and hash follow that
 * instance, and null is allowed.
 */
public final class SupplierOfInstance<T> implements Supplier<T>, Serializable {
    public final T instance;

    public SupplierOfInstance(T instance) {
        this.instance = instance;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof SupplierOfInstance) {
            Object t = ((SupplierOfInstance) obj).instance;
            T t2 = this.instance;
            // Null-safe: two suppliers of null are equal.
            if (t2 == t || (t2 != null && t2.equals(t))) {
                return true;
            }
        }
        return false;
    }

    public final T get() {
        return this.instance;
    }

    public final int hashCode() {
        // Arrays.hashCode of one element gives 31 plus the instance's hash, or 31 for null.
        return Arrays.hashCode(new Object[]{this.instance});
    }

    public final String toString() {
        String obj = String.valueOf(this.instance);
        StringBuilder sb = new StringBuilder(obj.length() + 22);
        sb.append("Suppliers.ofInstance(");
        sb.append(obj);
        sb.append(")");
        return sb.toString();
    }
}
