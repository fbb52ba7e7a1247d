/*
 * A growable list of primitive ints exposed through the Object-based list interface, boxing on
 * reads and unboxing on writes. Elements live in data at slots 0 to size-1, and the array may be
 * longer. Each mutating method calls ensureIsMutable first, and index checks go through
 * ensureIndexInRange, which reports through Logger4. EMPTY_LIST is a shared immutable instance,
 * and mutableCopyWithCapacity produces an editable copy.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class IntArrayList extends ProtobufAbstractList implements RandomAccess, ProtobufListMarker {

    /**
     * Shared zero-length backing array, reused for capacity-0 copies so they allocate nothing.
     */
    public static final int[] EMPTY_INTS = new int[0];

    /**
     * Built with isMutable false, so the shared instance cannot be edited.
     */
    public static final IntArrayList EMPTY_LIST = new IntArrayList(EMPTY_INTS, 0, false);

    /**
     * Slots at or beyond size are spare capacity and are ignored by equals, hashCode and indexOf.
     */
    public int[] data;
    public int size;

    public IntArrayList(int[] data, int size, boolean isMutable) {
		super(isMutable);
        this.data = data;
        this.size = size;
    }

    @Override
    public final ProtobufList mutableCopyWithCapacity(int newCapacity) {
        // The copy must hold every element. For example, with size 3 a capacity of 2 throws, and
        // capacity 0 is reachable only when size is 0.
        if (newCapacity < size) {
            Logger4.throwIllegalArgument();
            return null;
        }
        int[] result;
        if (newCapacity == 0)
            result = EMPTY_INTS;
        else
            result = Arrays.copyOf(data, newCapacity);
        return new IntArrayList(result, size, true);
    }

    @Override
    public final void add(int position, Object o) {
        int element = (Integer) o;
		ensureIsMutable();
		// position == size is allowed and appends at the end.
		if (position < 0 || position > size) {
			Logger4.throwIndexOutOfBounds(BandUtils.concat(position, size, "Index:", ", Size:"));
			return;
		}
		int length = position + 1;
		int[] array = data;
		// With spare room the tail shifts right one slot in place. For example, inserting at 1
		// with size 3 moves slots 1..2 to 2..3.
		if (size < array.length)
			System.arraycopy(array, position, array, length, size - position);
		else
		{
			// When full, copies the head and the tail into a larger array from
			// ArrayCapacity.compute, leaving a gap at position.
			int[] temp = new int[ArrayCapacity.compute(array.length, 3, 2, 1, 10)];
			System.arraycopy(data, 0, temp, 0, position);
			System.arraycopy(data, position, temp, length, size - position);
			data = temp;
		}
		data[position] = element;
		size += 1;
		modCount += 1;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        Charset charset = Internal.CHARSET;
        // Forces a NullPointerException on a null collection before any work.
        collection.getClass();
        // Other collection types go element by element through the base class.
        if (!(collection instanceof IntArrayList))
            return super.addAll(collection);
        IntArrayList intArrayList = (IntArrayList)collection;
        int size1 = intArrayList.size;
        // An empty source leaves the list and modCount unchanged and reports false.
        if (size1 == 0)
            return false;
        int i = this.size;
        // Guards int overflow of the new size. For example, size 0x7FFFFFF0 plus 32 leaves
        // headroom 15 < 32 and throws.
        if (0x7FFFFFFF - i < size1)
            throw new OutOfMemoryError();
        int j = i + size1;
        int[] ai = data;
        // Grows to exactly the combined size with no extra headroom.
        if (j > ai.length)
            ai = Arrays.copyOf(ai, j);
        data = ai;
        // Appending a list to itself works because the source array is read after data may have
        // been replaced, and its size is still the old value.
        System.arraycopy(intArrayList.data, 0, data, this.size, intArrayList.size);
        size = j;
        modCount += 1;
        return true;
    }

    public final int getInt(int position) {
		ensureIndexInRange(position);
		return data[position];
    }

    @Override
    public final boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    /**
     * Accepts 0 to size-1 only, so unlike add, index == size is rejected here.
     */
    public final void ensureIndexInRange(int index) {
        if (index < 0 || index >= size)
			Logger4.throwIndexOutOfBounds(BandUtils.concat(index, size, "Index:", ", Size:"));
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof IntArrayList)) {
            return super.equals(object);
        }
        IntArrayList eq = (IntArrayList) object;
        if (size != eq.size) {
            return false;
        }
        int[] eqData = eq.data;
        // Compares only the live elements; the two arrays may differ in length.
        for (int i = 0; i < size; i++) {
            if (data[i] != eqData[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int position) {
        int index = position;
        ensureIndexInRange(index);
        return data[index];
    }

    @Override
    public final int hashCode() {
        // Uses the List hashCode formula. For example, [1, 2] gives (31*1+1)*31+2 = 994.
        int result = 1;
        for (int i = 0; i < size; i++) {
            result = (31 * result) + data[i];
        }
        return result;
    }

    @Override
    public final int indexOf(Object o) {
        // Non-Integer arguments, null included, never match, and contains relies on this -1.
        if (o instanceof Integer) {
            int element = (Integer) o;
            int n = size;
            for (int i = 0; i < n; i++) {
                if (data[i] == element) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int position) {
        ensureIsMutable();
        int index = position;
		ensureIndexInRange(index);
		int[] array = data;
        // Reads the removed value before the shift overwrites it.
        int i = array[position];
        int i2 = size;
        // Removing the last element needs no copy. For example, removing index 1 of 4 moves slots
        // 2..3 down to 1..2.
        if (position < i2 - 1)
            System.arraycopy(array, position + 1, array, position, (i2 - position) - 1);
        size -= 1;
        modCount += 1;
        return i;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();
        if (toIndex < fromIndex) {
            Logger4.throwIndexOutOfBounds("toIndex < fromIndex");
            return;
        }
        int[] iArr = this.data;
        // Shifts the tail down over the removed span. For example, removeRange(1, 3) on size 5
        // moves slots 3..4 to 1..2, leaving size 3.
        System.arraycopy(iArr, toIndex, iArr, fromIndex, this.size - toIndex);
        int i2 = toIndex - fromIndex;
        this.size -= i2;
        this.modCount += 1;
    }

    @Override
    public final Object set(int position, Object o) {
        // Unboxing happens before the mutability check, so a null element throws
        // NullPointerException first.
        int element = (Integer) o;
		ensureIsMutable();
		ensureIndexInRange(position);
		int[] array = data;
		int i = array[position];
		array[position] = element;
        // Returns the previous value; replacing in place leaves size and modCount alone.
        return Integer.valueOf(i);
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final boolean add(Object o) {
        int elem = (Integer) o;
        ensureIsMutable();
        int i = size;
        int[] iArr = data;
        // Grows only when every slot is used, copying the live elements into the larger array.
        if (i == iArr.length) {
            int[] i4 = new int[ArrayCapacity.compute(iArr.length, 3, 2, 1, 10)];
            System.arraycopy(data, 0, i4, 0, size);
            data = i4;
        }
        int[] iArr2 = data;
        int i2 = size;
        size = i2 + 1;
        iArr2[i2] = elem;
        return true;
    }
}
