/*
 * A Factory that returns, on every get call, the same object it was constructed with.
 */
package unnamed;

public final class ValueSupplier implements Factory {
    public final Object value;

    public ValueSupplier(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return this.value;
    }
}
