/*
 * Builds and compares immutable hash sets. construct deduplicates an element array into a
 * power-of-two table with linear probing. It then returns the empty set, a single-element view or
 * a HashedSet holding the hash sum, mask, count, elements and table. The factories route through
 * construct or chooseTableSize, and asList caches its list view.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

/** Immutable set backed by an open-addressing hash table. */
public abstract class ImmutableHashSet extends ImmutableCollectionBase implements Set {

    public static final int SERIAL_VERSION = 0;

    @Override
    public ImmutableList asList() {
        ImmutableList list = this.cachedAsList;

        if (list == null) {
            list = createAsList();
            this.cachedAsList = list;
        }
        return list;
    }

    @Override
    public int hashCode() {
        return PermissionHelper.hashCodeImpl(this);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        // Different hash codes prove two HashedSets unequal, so the element comparison is skipped;
        // every other pair goes straight to equalsImpl.
        if (object instanceof ImmutableHashSet && (this instanceof HashedSet) && (object instanceof HashedSet)) {
            if (hashCode() != object.hashCode()) {
                return false;
            }
        }

        return PermissionHelper.equalsImpl(this, object);
    }

    public ImmutableList createAsList() {
        Object[] array = toArray(ImmutableCollectionBase.EMPTY_ARRAY);
        return ImmutableList.asImmutableList(array, array.length);
    }

    public static SetBuilder builderWithExpectedSize(int expectedSize) {
        Checks.checkNonnegative(expectedSize, "expectedSize");

        SetBuilder builder = new SetBuilder(expectedSize);
        int tableSize = chooseTableSize(expectedSize);
        builder.hashTable = new Object[tableSize];
        return builder;
    }

    public static ImmutableHashSet of(Object e1, Object e2, Object e3, Object e4, Object e5, Object e6, Object... rest) {
        int size = rest.length + 6;
        Object[] array = new Object[size];
        array[0] = e1;
        array[1] = e2;
        array[2] = e3;
        array[3] = e4;
        array[4] = e5;
        array[5] = e6;
        System.arraycopy(rest, 0, array, 6, rest.length);
        return construct(array, size);
    }

    public static ImmutableHashSet copyOf(Set set) {
        // Mutable sets and sorted sets are copied, even a sorted one that is immutable.
        if (!(set instanceof ImmutableHashSet)
                || (set instanceof SortedSet)) {
            Object[] array = set.toArray();
            return construct(array, array.length);
        }

        ImmutableHashSet immutable = (ImmutableHashSet) set;
        // An immutable set that is not a partial view is returned as is; a partial view is rebuilt
        // from its elements.
        if (!immutable.isPartialView()) {
            return immutable;
        }
        Object[] array = immutable.toArray();
        return construct(array, array.length);
    }

    /**
     * Reorders the given array in place: unique elements move to the front in first-seen order,
     * and slots from uniqueCount to n are nulled.
     */
    public static ImmutableHashSet construct(Object[] elements, int n) {
        if (n == 0) {
            return HashedSet.EMPTY;
        }

        if (n == 1) {
            Object element = elements[0];
            Objects.requireNonNull(element);
            return new TaggedCollectionView(element);
        }

        int hashTableSize = chooseTableSize(n);

        Object[] hashTable = new Object[hashTableSize];
        int mask = hashTableSize - 1;
        int hashCode = 0;

        int uniqueCount = 0;
        for (int i = 0; i < n; i++) {
            Object element = elements[i];
            ChannelUtils.checkElementNotNull(i, element);
            int elementHash = element.hashCode();

            // The probe always ends, because chooseTableSize keeps the table larger than n, so an
            // empty slot exists.
            for (int hash = ParcelUtil.smear(elementHash) ;; hash++) {
                int knownHash = hash & mask;
                Object existing = hashTable[knownHash];

                if (existing == null) {
                    // new element
                    elements[uniqueCount] = element;
                    hashTable[knownHash] = element;
                    // The set's hash code is the sum of the unique elements' hash codes, as the
                    // Set contract requires.
                    hashCode += elementHash;
                    uniqueCount++;
                    break;
                } else if (existing.equals(element)) {
                    break;
                }
            }
        }
        Arrays.fill(elements, uniqueCount, n, null);

        // Example of the rebuild below: n = 6 gives a 16-slot table; if only 2 elements are
        // unique, chooseTableSize(2) is 4, which is less than 8, so construct reruns with n = 2.
        if (uniqueCount == 1) {
            Object element = elements[0];
            Objects.requireNonNull(element);
            return new TaggedCollectionView(element);
        } else if (chooseTableSize(uniqueCount) < (hashTableSize / 2)) {
            // Resize the table when the array includes too many duplicates.
            return construct(elements, uniqueCount);
        } else {
            // Trims the array when under three quarters of it is used: for length 8 the limit is 4
            // + 2 = 6, so 5 unique elements get a copy of length 5, while 6 keep the full array.
            int targetCapacity = elements.length;
            int acceptableExtraDuplicates = (targetCapacity >> 1) + (targetCapacity >> 2);
            Object[] subArray = uniqueCount < acceptableExtraDuplicates
                            ? Arrays.copyOf(elements, uniqueCount)
                            : elements;
            return new HashedSet(hashCode, mask, uniqueCount, subArray, hashTable);
        }
    }

    public static int chooseTableSize(int setSize) {
        // Takes the highest power of two below expected and doubles it until 70% covers expected:
        // 5 gives 4 and then 8 (5.6 ≥ 5), while 6 goes on to 16. Sizes past the cutoff skip the
        // loop and get 2^30.
        int expected = Math.max(setSize, 2);
        if (expected < 751619276) {
            int tableSize = Integer.highestOneBit(expected - 1);
            for (;;) {
                tableSize = tableSize + tableSize;
                if (((double) tableSize) * FLOATING_POINT_ADJUSTMENT >= expected) {
                    return tableSize;
                }
            }
        } else {
            Assertions.checkArgument("collection too large", expected < MAX_HASH_BUCKET_LENGTH);
            return MAX_HASH_BUCKET_LENGTH;
        }
    }

    public transient ImmutableList cachedAsList;

    static final double FLOATING_POINT_ADJUSTMENT = 0.7;
    static final int MAX_HASH_BUCKET_LENGTH = 1073741824; // 2^30
}
