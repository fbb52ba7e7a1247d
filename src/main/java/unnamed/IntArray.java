/*
 * An immutable-looking list of ints backed by an array plus a logical size. Only the first size
 * entries matter for access, equality, hashing and text.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.io.Serializable;

public final class IntArray implements Serializable {
    /**
     * A shared instance for an empty list.
     */
    public static final IntArray EMPTY = new IntArray(new int[0], 0);
    public final int[] values;
    /**
     * May be smaller than values.length. Entries at or beyond size are ignored.
     */
    public final int size;

    public IntArray(int[] values, int size) {
        this.values = values;
        this.size = size;
    }

    public final int get(int index) {
        // Guava's checkElementIndex throws IndexOutOfBoundsException for any index outside 0 to
        // size-1, even if the backing array is longer.
        Preconditions.checkElementIndex(index, this.size);
        return this.values[index];
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof IntArray)) {
            return false;
        }
        IntArray otherIntArray = (IntArray) other;
        // Backing-array lengths are not compared, only sizes and the first size values.
        if (otherIntArray.size != this.size) {
            return false;
        }
        for (int i = 0; i < this.size; i++) {
            if (this.get(i) != otherIntArray.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int sizeEstimate = 1;
        for (int i = 0; i < this.size; i++) {
            // Same scheme as Arrays.hashCode over the first size values. For [1, 2]: 1*31+1 = 32,
            // then 32*31+2 = 994.
            sizeEstimate = (sizeEstimate * 31) + Integer.hashCode(this.values[i]);
        }
        return sizeEstimate;
    }

    @Override
    public final String toString() {
        if (this.size == 0) {
            return "[]";
        }
        // The initial capacity allows about five characters per element.
        StringBuilder sb = new StringBuilder(this.size * 5);
        sb.append('[');
        sb.append(this.values[0]);
        for (int i = 1; i < this.size; i++) {
            sb.append(", ");
            sb.append(this.values[i]);
        }
        sb.append(']');
        return sb.toString();
    }
}
