/*
 * Holds parallel arrays of tags and values plus a mutability flag and a cached size; every
 * instance equals every other, and hashCode returns one constant to match.
 */
package unnamed;

public final class UnknownFieldSet2 {

    /**
     * Shared instance with empty arrays, created as not mutable.
     */
    public static final UnknownFieldSet2 EMPTY = new UnknownFieldSet2(new int[0], new Object[0], false);
    public final int[] tags;
    public final Object[] values;
    public boolean isMutable;
    public int memoizedSize = -1;

    public UnknownFieldSet2(int[] tags, Object[] values, boolean isMutable) {
        this.tags = tags;
        this.values = values;
        this.isMutable = isMutable;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (object == null) return false;
        if (!(object instanceof UnknownFieldSet2)) return false;

        UnknownFieldSet2 other = (UnknownFieldSet2) object;
        return true;
    }

    @Override
    public final int hashCode() {
        return 506991;
    }
}
