/*
 * Growable array-backed list; each mutating call first passes ensureMutable from the base class
 * and then bumps modCount. Elements live in slots 0 to size-1 of array, which grows through
 * ArrayCapacity.grow when full. Removal shifts later elements left without shrinking the array.
 * EMPTY_LIST shares a zero-length array and is built with a false mutability flag, while
 * mutableCopyWithCapacity builds its copies with true.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ObjectArrayList extends MutabilityAwareList implements RandomAccess, Serializable {
    public static final Object[] EMPTY_ARRAY;
    public static final ObjectArrayList EMPTY_LIST;
    public Object[] array;
    public int size;

    static {
        Object[] objArr = new Object[0];
        EMPTY_ARRAY = objArr;
        EMPTY_LIST = new ObjectArrayList(objArr, 0, false);
    }

    /**
     * The array is kept as passed, and size must not exceed its length; the flag goes to the base
     * class.
     */
    public ObjectArrayList(Object[] objArr, int i, boolean z) {
        super(z);
        this.array = objArr;
        this.size = i;
    }

    @Override
    public final CopyableList mutableCopyWithCapacity(int i) {
        // The requested capacity must be at least size, or Throws.illegalArgument is called. A
        // capacity of 0, possible only for an empty list, reuses EMPTY_ARRAY. Any other capacity
        // uses Arrays.copyOf, which pads the copy with nulls up to that capacity.
        if (i >= this.size) {
            return new ObjectArrayList(i == 0 ? EMPTY_ARRAY : Arrays.copyOf(this.array, i), this.size, true);
        }
        Throws.illegalArgument();
        return null;
    }

    @Override
    public final void add(int i, Object obj) {
        ensureMutable();
        // Valid insert positions are 0 to size inclusive, so inserting at index size appends. Any
        // other index reports an out-of-bounds message.
        if (i >= 0) {
            int currentSize = this.size;
            if (i <= currentSize) {
                int next = i + 1;
                Object[] objArr = this.array;
                // With spare room, elements from i onward shift right by one in place; for
                // example, size 3 and i 1 move slots 1-2 to 2-3.
                if (currentSize < objArr.length) {
                    System.arraycopy(objArr, i, objArr, next, currentSize - i);
                } else {
                    // When the array is full, a larger one is allocated and the two halves are
                    // copied around a gap at i, so the elements are copied once instead of grown
                    // and then shifted.
                    Object[] objArr2 = new Object[ArrayCapacity.grow(objArr.length, 3, 2, 1, 10)];
                    System.arraycopy(this.array, 0, objArr2, 0, i);
                    System.arraycopy(this.array, i, objArr2, next, this.size - i);
                    this.array = objArr2;
                }
                this.array[i] = obj;
                this.size++;
                this.modCount++;
                return;
            }
        }
        Throws.indexOutOfBounds(outOfBoundsMessage(i));
    }

    /**
     * Reads, removals and sets accept only 0 to size-1, unlike add(int, Object), which also allows
     * size.
     */
    public final void ensureIndexInRange(int i) {
        if (i >= 0 && i < this.size) {
            return;
        }
        Throws.indexOutOfBounds(outOfBoundsMessage(i));
    }

    public final String outOfBoundsMessage(int i) {
        int currentSize = this.size;
        // The builder is pre-sized from the digit counts of the index and the size, plus 13 for
        // the two fixed labels.
        return Checks2.buildMessage(new StringBuilder(String.valueOf(i).length() + 13 + String.valueOf(currentSize).length()), "Index:", i, ", Size:", currentSize);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof List) {
                // Lists without RandomAccess go to the base class; random-access lists of a
                // different size are unequal at once.
                if (!(obj instanceof RandomAccess)) {
                    return super.equals(obj);
                }
                List list = (List) obj;
                int i = this.size;
                if (i == list.size()) {
                    // Another ObjectArrayList is compared through its array directly, skipping get
                    // and its bounds check; other lists are read through get.
                    if (obj instanceof ObjectArrayList) {
                        ObjectArrayList objectArrayList = (ObjectArrayList) obj;
                        for (int index = 0; index < i; index++) {
                            if (!this.array[index].equals(objectArrayList.array[index])) {
                                return false;
                            }
                        }
                        return true;
                    }
                    for (int index = 0; index < i; index++) {
                        if (!this.array[index].equals(list.get(index))) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return this.array[i];
    }

    @Override
    public final int hashCode() {
        int i = this.size;
        int hash = 1;
        for (int index = 0; index < i; index++) {
            // Follows the List hashCode formula, so equal lists hash alike: elements hashing to 2
            // and 3 give (31*1+2)*31+3 = 1026.
            hash = (hash * 31) + this.array[index].hashCode();
        }
        return hash;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        ensureIndexInRange(i);
        Object[] objArr = this.array;
        Object obj = objArr[i];
        int currentSize = this.size;
        // Removing the last element needs no shift.
        if (i < currentSize - 1) {
            System.arraycopy(objArr, i + 1, objArr, i, (currentSize - i) - 1);
        }
        this.size--;
        this.modCount++;
        return obj;
    }

    @Override
    public final Object set(int i, Object obj) {
        ensureMutable();
        ensureIndexInRange(i);
        Object[] objArr = this.array;
        Object obj2 = objArr[i];
        // set replaces the element in place and still increments modCount.
        objArr[i] = obj;
        this.modCount++;
        return obj2;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object obj) {
        ensureMutable();
        int i = this.size;
        Object[] objArr = this.array;
        // Appending to a full array first copies it into a longer one sized by ArrayCapacity.grow;
        // the element is then written at index size.
        if (i == objArr.length) {
            this.array = Arrays.copyOf(objArr, ArrayCapacity.grow(objArr.length, 3, 2, 1, 10));
        }
        Object[] objArr2 = this.array;
        int index = this.size;
        this.size = index + 1;
        objArr2[index] = obj;
        this.modCount++;
        return true;
    }
}
