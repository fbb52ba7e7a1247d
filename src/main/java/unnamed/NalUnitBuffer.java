/*
 * Holds a growable byte buffer that collects data only while collecting is set, plus a static
 * helper that removes an entry from a deque and re-indexes the entries that follow it.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Iterator;

public final class NalUnitBuffer {
    public static final byte[] START_CODE = {0, 0, 1};
    public int bufferOffset;
    public int bufferCount;
    public boolean collecting;
    public Object buffer;

    /** Removes the first entry matching id and flag, then shifts the index of every later entry. */
    public static DiffPending pollAndAdjust(ArrayDeque deque, int id, boolean reversed) {
        Iterator it = deque.iterator();
        DiffPending found = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            DiffPending entry = (DiffPending) it.next();
            if (entry.positionInOwnerList == id && entry.removal == reversed) {
                it.remove();
                found = entry;
                break;
            }
        }
        // The same iterator continues past the removed entry, so only later entries shift; if
        // nothing matched, the iterator is already spent, nothing changes and null is returned.
        while (it.hasNext()) {
            DiffPending later = (DiffPending) it.next();
            if (reversed) {
                later.currentPosition--;
            } else {
                later.currentPosition++;
            }
        }
        return found;
    }

    public void appendBytes(byte[] data, int start, int end) {
        if (!this.collecting) {
            return;
        }
        int count = end - start;
        byte[] target = (byte[]) this.buffer;
        // Growth doubles the needed size, not the current one: at offset 10 with 6 new bytes and a
        // 12-byte array, the new array holds 32 bytes. The buffer must already be a byte array.
        if (target.length < bufferOffset + count) {
            target = Arrays.copyOf(target, (bufferOffset + count) * 2);
            this.buffer = target;
        }
        System.arraycopy(data, start, target, bufferOffset, count);
        bufferOffset += count;
    }
}
