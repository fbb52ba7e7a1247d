/*
 * An immutable Set base that builds array-backed hash sets with open addressing. construct removes
 * duplicates from the caller's array in place. It fills a power-of-two table by linear probing and
 * keeps the sum of element hashes. It returns an empty, singleton or array-backed set depending on
 * how many unique elements remain. equals uses the cached hashes as a fast rejection before
 * comparing contents.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
    public static final int SERIALIZATION_OFFSET = 0;
    public transient IndexedList delegate;

    @Override
    public final boolean equals(Object object) {
        if (object != this) {
            // When both sides are ImmutableArraySet and their hash codes differ, the sets cannot
            // be equal, so false is returned without touching elements.
            if (!(object instanceof ImmutableSet) || !(this instanceof ImmutableArraySet) || !(((ImmutableSet)object) instanceof ImmutableArraySet) || (((ImmutableArraySet)this).hashCodeValue == object.hashCode())) {
                if (object == this) {
                    return true;
                }
                if (object instanceof Set) {
                    try {
                        Set set = (Set)object;
                        // Equal sizes plus containsAll means equal contents. A
                        // NullPointerException or ClassCastException from the other set counts as
                        // unequal.
                        if (this.size() == set.size() && this.containsAll(set)) {
                            return true;
                        }
                        return false;
                    } catch (NullPointerException | ClassCastException runtimeException) {
                        return false;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Reads only the first count entries of elements and rewrites that array: unique elements are
     * moved to the front and the rest is nulled out.
     */
    public static ImmutableSet construct(Object[] elements, int count) {
        if (count == 0) {
            return ImmutableArraySet.EMPTY_SET;
        }
        if (count == 1) {
            Object element = elements[0];
            Objects.requireNonNull(element);
            return new SingletonImmutableSet(element);
        }
        int tableSize = ImmutableSet.chooseTableSize(count);
        Object[] table = new Object[tableSize];
        int mask = tableSize - 1;
        int hashCode = 0;
        int uniques = 0;
        for (int i = 0; i < count; i++) {
            Object element = elements[i];
            if (element == null) {
                // A null element is reported with its index.
                ContextChecker.throwNullPointer(Checks2.concat(i, "at index "));
                return null;
            }
            int elementHash = element.hashCode();
            // Smeared hash used as the starting slot for linear probing.
            int probe = (int) (Integer.rotateLeft((int) (elementHash * -862048943L), 15) * 461845907L);
            while (true) {
                int index = probe & mask;
                Object existing = table[index];
                if (existing == null) {
                    // Unique elements are compacted to the front of the array in first-seen order,
                    // and duplicates are dropped.
                    elements[uniques] = element;
                    table[index] = element;
                    // The running sum matches the Set hashCode contract, which is the sum of
                    // element hashes.
                    hashCode += elementHash;
                    uniques++;
                    break;
                }
                if (existing.equals(element)) {
                    break;
                }
                // Linear probing always ends, because chooseTableSize keeps the table at most 70%
                // full.
                probe++;
            }
        }
        Arrays.fill(elements, uniques, count, null);
        if (uniques == 1) {
            Object element = elements[0];
            Objects.requireNonNull(element);
            return new SingletonImmutableSet(element);
        }
        int halfTableSize = tableSize / 2;
        // If duplicates shrank the set enough, it is rebuilt with a smaller table. Example: count
        // 10 gives a table of 16 (half is 8). If only 2 elements are unique, chooseTableSize(2) is
        // 4, which is below 8, so construct runs again with 2.
        if (ImmutableSet.chooseTableSize(uniques) >= halfTableSize) {
            Object[] uniqueElements = uniques < 3 ? Arrays.copyOf(elements, uniques) : elements;
            return new ImmutableArraySet(hashCode, mask, uniques, uniqueElements, table);
        }
        return ImmutableSet.construct(elements, uniques);
    }

    /**
     * Returns the smallest power of two that keeps n at or below 70% load. Example: n=10 gives
     * highestOneBit(9)=8, which doubles to 16; 16*0.7 = 11.2 ≥ 10, so the result is 16.
     */
    public static int chooseTableSize(int n) {
        int size = Math.max(n, 2);
        // From 751619276 up to just below 2^30 the size is capped at 2^30. Anything larger goes to
        // throwIllegalArgument.
        if (size < 751619276) {
            int tableSize = Integer.highestOneBit(size - 1);
            do {
                tableSize += tableSize;
            } while (tableSize * 0.7 < size);
            return tableSize;
        }
        if (size < 1 << 30) {
            return 1 << 30;
        }
        Log2.throwIllegalArgument("collection too large");
        return 0;
    }

    public ImmutableSet(byte b) {
        super(b);
    }
}
