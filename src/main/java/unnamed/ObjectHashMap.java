/*
 * An open-addressing hash map from objects to objects, driven by control bytes packed eight per
 * long, one byte per slot. A byte with its high bit clear marks a full slot and holds 7 bits of
 * the key's hash. A byte with its high bit set marks an unused slot. To look up a key, the code
 * spreads the key's hash, picks a start index from the upper bits, and reads eight control bytes
 * as one long. It compares all eight against the 7-bit hash at once and checks the actual key only
 * for matching bytes. keys, values and control share one slot index, and allocate sizes all three
 * together.
 */
package unnamed;

import java.util.Arrays;

public final class ObjectHashMap {
    public long[] control;
    public int growthLeft;
    public Object[] keys;
    public int mask;
    public int size;
    public Object[] values;

    public ObjectHashMap(int initialCapacity) {
        Object[] empty = ClassNameUtil.EMPTY;
        this.control = Sentinels.MASKS;
        this.keys = empty;
        this.values = empty;
        if (initialCapacity < 0) {
            Log2.error("Capacity must be a positive value.");
            throw null;
        }
        // Adds one seventh to the requested capacity so that many entries fit under the 7/8 load
        // limit. For example, 14 becomes 15, which allocate keeps as mask 15. A request of 7 is
        // special-cased to 8.
        allocate(initialCapacity == 7 ? 8 : initialCapacity + (initialCapacity - 1) / 7);
    }

    public final boolean containsKey(Object key) {
        // Null keys hash as 0. XOR-ing in the value shifted left by 16 mixes low bits upward
        // before the hash is split. The low 7 bits become the control-byte tag, and the remaining
        // bits become the start index.
        int hash = (key != null ? key.hashCode() : 0) * -862048943;
        int spread = hash ^ hash << 16;
        int lowBits = spread & 0x7f;
        int mask = this.mask;
        int index = spread >>> 7 & mask;
        int step = 0;
        while (true) {
            // Read the 8 control bytes of the group starting at index
            long[] control = this.control;
            int word = index >> 3;
            int shift = (index & 7) << 3;
            long low = control[word] >>> shift;
            // Builds the eight control bytes starting at index from two adjacent longs. The mask
            // term is zero when shift is 0, because a Java shift by 64 is a shift by 0 and would
            // otherwise OR in the whole next word. The extra trailing long that allocate reserves
            // keeps control[word + 1] in range.
            long group = control[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            // Multiplying by this constant copies the 7-bit tag into every byte, so after the XOR
            // a byte is zero exactly where the control byte equals the tag. The next line flags
            // such zero bytes, and only 7 hash bits are compared, so every candidate is confirmed
            // with sameKey.
            long match = lowBits * 72340172838076673L ^ group;
            long candidates = ~match & match - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    // The trailing-zero count divided by 8 gives the byte lane within the group.
                    // For example, if bit 23 is the lowest set bit, the lane is 2, and the slot is
                    // index + 2, masked.
                    slot = (Long.numberOfTrailingZeros(candidates) >> 3) + index & mask;
                    if (!Checks.sameKey(keys[slot], key)) {
                        // Clears the lowest candidate bit so the next matching lane is tried.
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // The probe stops when the group holds a byte with its high bit set and bit 1
                    // clear. Otherwise it moves on by whole groups with growing steps of 8, 16, 24
                    // and so on, wrapping with mask.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        step += 8;
                        index = index + step & mask;
                        break;
                    }
                    slot = -1;
                }
                return slot >= 0;
            }
        }
    }

    /**
     * Expects a value that is already spread, masks it to a start index, and returns the first
     * slot in the probe sequence whose byte has its high bit set and bit 0 clear. It keeps probing
     * groups until such a slot appears.
     */
    public final int findEmptySlot(int hash) {
        int mask = this.mask;
        int index = hash & mask;
        int step = 0;
        while (true) {
            long[] control = this.control;
            int word = index >> 3;
            int shift = (index & 7) << 3;
            long low = control[word] >>> shift;
            long group = control[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            long emptySlots = group & ~group << 7 & 0x8080808080808080L;
            if (emptySlots != 0L) {
                return index + (Long.numberOfTrailingZeros(emptySlots) >> 3) & mask;
            }
            step += 8;
            index = index + step & mask;
        }
    }

    public final Object get(Object key) {
        int step = 0;
        int hash = (key != null ? key.hashCode() : 0) * -862048943;
        int spread = hash ^ hash << 16;
        int lowBits = spread & 0x7f;
        int mask = this.mask;
        int probe = spread >>> 7;
        while (true) {
            int index = probe & mask;
            long[] control = this.control;
            int word = index >> 3;
            int shift = (index & 7) << 3;
            long low = control[word] >>> shift;
            long group = control[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            long match = lowBits * 72340172838076673L ^ group;
            long candidates = ~match & match - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    slot = (Long.numberOfTrailingZeros(candidates) >> 3) + index & mask;
                    if (!Checks.sameKey(keys[slot], key)) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        step += 8;
                        // Unlike containsKey, get stores the unmasked sum here, and the mask is
                        // applied at the top of the next loop pass.
                        probe = index + step;
                        break;
                    }
                    slot = -1;
                }
                if (slot >= 0) {
                    return values[slot];
                }
                return null;
            }
        }
    }

    public final void allocate(int capacity) {
        Object[] empty = ClassNameUtil.EMPTY;
        int max;
        if (capacity > 0) {
            long[] emptyGroup = Sentinels.MASKS;
            // Rounds up to all ones below the highest set bit, with a minimum of 7. For example,
            // capacity 15 gives 15, and 16 gives 31.
            max = Math.max(7, capacity > 0 ? -1 >>> Integer.numberOfLeadingZeros(capacity) : 0);
        } else {
            max = 0;
        }
        this.mask = max;
        long[] control;
        if (max == 0) {
            control = Sentinels.MASKS;
        } else {
            // Allocates enough longs for mask + 1 bytes plus one spare word for the two-word group
            // read. For example, mask 7 gives 2 longs and mask 15 gives 3. Every byte starts with
            // only its high bit set, and byte number mask is set to 255.
            int length = (max + 15 & ~7) >> 3;
            control = new long[length];
            Arrays.fill(control, 0, length, -9187201950435737472L);
            int word = max >> 3;
            long value = control[word];
            long sentinel = 255L << ((max & 7) << 3);
            control[word] = value & ~sentinel | sentinel;
        }
        this.control = control;
        int mask = this.mask;
        long[] emptyGroup = Sentinels.MASKS;
        // Usable room is 7/8 of mask, except that mask 7 allows 6. Entries already counted in size
        // are subtracted, so for mask 15 and size 4 the result is 10.
        this.growthLeft = (mask == 7 ? 6 : mask - mask / 8) - this.size;
        this.keys = max == 0 ? empty : new Object[max];
        this.values = max != 0 ? new Object[max] : empty;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ObjectHashMap)) {
            return false;
        }
        ObjectHashMap objectHashMap = (ObjectHashMap) obj;
        if (objectHashMap.size != this.size) {
            return false;
        }
        Object[] keys = this.keys;
        Object[] values = this.values;
        long[] control = this.control;
        int last = control.length - 2;
        if (last >= 0) {
            int group = 0;
            while (true) {
                long word = control[group];
                // Skips a whole word when the test sets every byte's high bit, which means the
                // word has no full slot.
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    // Evaluates to 8 for every word before last and to 7 for last, so the top byte
                    // of the final word is never treated as a slot.
                    int count = 8 - (~(group - last) >>> 31);
                    for (int j = 0; j < count; j++) {
                        if ((0xffL & word) < 128L) {
                            int index = (group << 3) + j;
                            Object key = keys[index];
                            Object value = values[index];
                            if (value == null) {
                                // A null value must match a key that is present with a null value.
                                // A get of null alone cannot tell that case apart from a missing
                                // key, so containsKey is also required.
                                if (objectHashMap.get(key) != null || !objectHashMap.containsKey(key)) {
                                    return false;
                                }
                            } else if (!value.equals(objectHashMap.get(key))) {
                                return false;
                            }
                        }
                        word >>= 8;
                    }
                    if (count != 8) {
                        return true;
                    }
                }
                if (group == last) {
                    return true;
                }
                group++;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Object[] keys = this.keys;
        Object[] values = this.values;
        long[] control = this.control;
        int last = control.length - 2;
        if (last >= 0) {
            int group = 0;
            int result = 0;
            while (true) {
                long word = control[group];
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    int count = 8 - (~(group - last) >>> 31);
                    for (int j = 0; j < count; j++) {
                        if ((0xffL & word) < 128L) {
                            int index = (group << 3) + j;
                            Object key = keys[index];
                            Object value = values[index];
                            int keyHash = key != null ? key.hashCode() : 0;
                            // Sums key hash XOR value hash over all entries. Because the sum does
                            // not depend on order, two maps with the same entries get the same
                            // hash regardless of slot layout.
                            result += (value != null ? value.hashCode() : 0) ^ keyHash;
                        }
                        word >>= 8;
                    }
                    if (count != 8) {
                        return result;
                    }
                }
                if (group == last) {
                    return result;
                }
                group++;
            }
        }
        return 0;
    }

    @Override // java.lang.Object
    public final String toString() {
        if (this.size == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        Object[] keys = this.keys;
        Object[] values = this.values;
        long[] control = this.control;
        int last = control.length - 2;
        if (last >= 0) {
            int group = 0;
            int written = 0;
            while (true) {
                long word = control[group];
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    int count = 8 - (~(group - last) >>> 31);
                    for (int j = 0; j < count; j++) {
                        if ((0xffL & word) < 128L) {
                            int index = (group << 3) + j;
                            Object key = keys[index];
                            Object value = values[index];
                            // A map stored inside itself prints as "(this)" instead of recursing
                            // without end.
                            if (key == this) {
                                key = "(this)";
                            }
                            sb.append(key);
                            sb.append("=");
                            if (value == this) {
                                value = "(this)";
                            }
                            sb.append(value);
                            written++;
                            // The separator is added only while more entries remain, based on the
                            // written count against size.
                            if (written < this.size) {
                                sb.append(", ");
                            }
                        }
                        word >>= 8;
                    }
                    if (count != 8) {
                        break;
                    }
                }
                if (group == last) {
                    break;
                }
                group++;
            }
        }
        return sb.append('}').toString();
    }
}
