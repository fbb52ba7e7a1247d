/*
 * Wraps a non-null string as a key whose equality, hash and text are those of the string.
 */
package unnamed;

import java.util.Objects;

final public class StringKey {
    public final String value;

    public StringKey(String key) {
        // Rejecting null here lets hashCode and toString use value without checks.
        Objects.requireNonNull(key);
        this.value = key;
    }

    @Override
    final public boolean equals(Object obj) {
        if (obj instanceof StringKey) {
            final StringKey other = (StringKey) obj;
            return Checks.areEqual(this.value, other.value);
        } else {
            return false;
        }
    }

    @Override
    final public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    final public String toString() {
        return this.value;
    }
}
