/*
 * Immutable two-value pair compared by value; either slot may be null.
 */
package unnamed;

import java.io.Serializable;

public final class Pair2 implements Serializable {
    public final Object first;

    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2 pair2 = (Pair2) obj;
        // Both slots are compared through Checks.areEqual, and the first mismatch decides.
        if (!Checks.areEqual(this.first, pair2.first)) {
            return false;
        }
        return Checks.areEqual(this.second, pair2.second);
    }

    public final int hashCode() {
        Object firstValue = this.first;
        int i = 0;
        // The result is 31 × hash(first) + hash(second), with null counting as 0; for example,
        // hashes 2 and 5 give 67.
        int hashCode = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        Object secondValue = this.second;
        if (secondValue != null) {
            i = secondValue.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        // Prints as (first, second).
        return "(" + this.first + ", " + this.second + ')';
    }
}
