/*
 * Holds an immutable set as a dense element array plus a separate open-addressed hash table, with
 * the hash code computed beforehand and passed in. contains probes the table, while size, copying
 * and iteration use the dense array. The iterator wraps that array in a list that is built on
 * first use and then cached. The shared empty instance uses zero-length arrays for both.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableArraySet
extends ImmutableSet {
    public static final Object[] EMPTY_ARRAY;
    public static final ImmutableArraySet EMPTY_SET;
    public final transient Object[] elements;
    public final transient int hashCodeValue;
    /**
     * A zero-length table makes contains return false without probing.
     */
    public final transient Object[] hashTable;
    /**
     * Applied to every probe index, so probes stay inside the table and wrap past its end.
     */
    public final transient int hashMask;
    public final transient int size;

    static {
        EMPTY_ARRAY = new Object[0];
        EMPTY_SET = new ImmutableArraySet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
    }

    public ImmutableArraySet(int hashCodeValue, int hashMask, int size, Object[] elements, Object[] hashTable) {
        super((byte)1);
        this.elements = elements;
        this.hashCodeValue = hashCodeValue;
        this.hashTable = hashTable;
        this.hashMask = hashMask;
        this.size = size;
    }

    @Override
    public final int copyInto(Object[] target) {
        Object[] source = this.elements;
        int count = this.size;
        // Copies the first size elements into target from index 0, so target needs room for at
        // least size slots.
        System.arraycopy(source, 0, target, 0, count);
        return count;
    }

    @Override
    public final int internalSize() {
        return this.size;
    }

    @Override
    public final boolean contains(Object object) {
        Object[] table;
        // Null is never a member, and an empty table goes straight to false.
        if (object != null && (table = this.hashTable).length != 0) {
            // Open addressing over the smeared hash, wrapping with the mask.
            int index = (int)((long)Integer.rotateLeft((int)((long)object.hashCode() * -862048943L), 15) * 461845907L);
            // A probe ends only at a null slot or an equal element, so the table must keep at
            // least one null slot for a lookup of a missing element to end.
            do {
                index &= this.hashMask;
                Object candidate = table[index];
                if (candidate == null) {
                    return false;
                }
                if (candidate.equals(object)) {
                    return true;
                }
                ++index;
            } while (true);
        }
        return false;
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int hashCode() {
        return this.hashCodeValue;
    }

    @Override
    public final Iterator iterator() {
        // The list view over the elements is built once, stored in delegate and reused by later
        // calls; an empty set shares RegularImmutableList.EMPTY instead.
        IndexedList indexedList = this.delegate;
        if (indexedList == null) {
            // Only reads the static field, which initialises the list class.
            IndexedListIterator emptyIterator = IndexedList.EMPTY;
            indexedList = this.size == 0 ? RegularImmutableList.EMPTY : new RegularImmutableList(this.elements, this.size);
            this.delegate = indexedList;
        }
        return indexedList.listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
