/*
 * Holds parallel arrays of tags and values plus a mutability flag and a cached size; two
 * instances are equal when they hold the same tags and values in the same order, and hashCode
 * returns one constant, which stays consistent with that.
 */
package unnamed;

public final class UnknownFieldSet2 {

    /**
     * Shared instance with empty arrays, created as not mutable.
     */
    public static final UnknownFieldSet2 EMPTY = new UnknownFieldSet2(new int[0], new Object[0], false);
    public int[] tags;
    public Object[] values;
    /** How many of the array slots hold fields. */
    public int count;
    public boolean isMutable;
    public int memoizedSize = -1;

    public UnknownFieldSet2(int[] tags, Object[] values, boolean isMutable) {
        this.tags = tags;
        this.values = values;
        this.count = tags.length;
        this.isMutable = isMutable;
    }

    /** A new, empty, mutable set. */
    public static UnknownFieldSet2 create() {
        UnknownFieldSet2 set = new UnknownFieldSet2(new int[8], new Object[8], true);
        set.count = 0;
        return set;
    }

    /** Appends a field read under tag (field number and wire type), growing the arrays as needed. */
    public void store(int tag, Object value) {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
        if (count == tags.length) {
            int capacity = count < 4 ? 8 : count * 2;
            tags = java.util.Arrays.copyOf(tags, capacity);
            values = java.util.Arrays.copyOf(values, capacity);
        }
        tags[count] = tag;
        values[count] = value;
        count++;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (object == null) return false;
        if (!(object instanceof UnknownFieldSet2)) return false;

        UnknownFieldSet2 other = (UnknownFieldSet2) object;
        if (count != other.count) return false;
        for (int i = 0; i < count; i++) {
            if (tags[i] != other.tags[i] || !java.util.Objects.equals(values[i], other.values[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 506991;
    }
}
