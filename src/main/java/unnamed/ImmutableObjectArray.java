/*
 * Fixed-size list over the first length slots of a backing array, which it exposes directly for
 * bulk copies.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectArray extends ImmutableListBase {
    public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(new Object[0], 0);
    /**
     * The array is held as passed, so only slots 0 to length-1 count and any later slots are
     * ignored. EMPTY uses a zero-length array with length 0.
     */
    public final transient Object[] elements;
    public final transient int length;

    public ImmutableObjectArray(Object[] objArr, int i) {
        this.elements = objArr;
        this.length = i;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        int i = this.length;
        // The destination must hold at least length slots. The return value is the number of
        // elements copied, for example 3 for a three-element list.
        System.arraycopy(this.elements, 0, objArr, 0, i);
        return i;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final Object get(int i) {
        // Indices outside 0 to length-1 are rejected before the read, and a null element makes
        // requireNonNull throw NullPointerException.
        ViewUtils.checkElementIndex(i, this.length);
        Object e = this.elements[i];
        Objects.requireNonNull(e);
        return e;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
