/*
 * Wraps a value that is always present: getValue and orNull both return it, and isPresent is
 * always true.
 */
package unnamed;

public final class PresentOptional extends AbstractOptional {
    public final Object value;

    public PresentOptional(Object obj) {
        this.value = obj;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final Object orNull() {
        return this.value;
    }

    /**
     * Equal only to another PresentOptional with an equal value; hashCode adds a fixed constant to
     * the value's hash, so equal instances hash alike.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PresentOptional) {
            return this.value.equals(((PresentOptional) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.value);
        // The length hint adds 13, the combined length of "Optional.of(" and ")".
        return StringJoin.join("Optional.of(", valueOf.length() + 13, valueOf, ")");
    }
}
