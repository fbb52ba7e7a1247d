package functional;

/**
 * Optional that always holds a value; the reference must not be null, because equals and hashCode
 * call it.
 */
public final class Present<T> extends Optional<T> {
    public final T reference;

    public Present(T reference) {
        this.reference = reference;
    }

    public final T get() {
        return this.reference;
    }

    public final boolean isPresent() {
        return true;
    }

    public final boolean equals(Object object) {
        // Equal only to another Present whose reference is equal.
        if (object instanceof Present) {
            Present present = (Present) object;
            return this.reference.equals(present.reference);
        }
        return false;
    }

    public final int hashCode() {
        return reference.hashCode() + 1502476572;
    }

    public final String toString() {
        String string = String.valueOf(this.reference);
        StringBuilder sb = new StringBuilder(string.length() + 13);
        sb.append("Optional.of(");
        sb.append(string);
        sb.append(")");
        return sb.toString();
    }
}
