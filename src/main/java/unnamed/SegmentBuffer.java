/*
 * Collects the payload of one segment type, given by tag, into a growable byte array that begins
 * with a 3-byte prefix. begin opens a segment only when the type matches, and write appends bytes
 * only while it is open. rollback trims trailing bytes and marks the segment flushed; reset clears
 * both flags.
 */
package unnamed;

import java.util.Arrays;

public final class SegmentBuffer {
    public boolean active;
    public byte[] buffer;
    public boolean flushed;
    public int length;
    public final short tag;

    public SegmentBuffer(int tag) {
        this.tag = (short) tag;
        byte[] initial = new byte[131];
        this.buffer = initial;
        // Bytes 0 and 1 stay zero and byte 2 is 1; begin restarts length at 3, so data always
        // follows this prefix.
        initial[2] = 1;
    }

    public final void reset() {
        this.active = false;
        this.flushed = false;
    }

    public final void begin(int type) {
        // A segment must be closed before the next begin.
        Assertions.checkState(!this.active);
        boolean z = type == ((int) this.tag);
        this.active = z;
        if (z) {
            this.length = 3;
            this.flushed = false;
        }
    }

    public final void write(byte[] data, int start, int end) {
        if (!this.active) {
            return;
        }
        int count = end - start;
        byte[] current = this.buffer;
        int capacity = current.length;
        int offset = this.length;
        int required = offset + count;
        if (capacity < required) {
            // Grows to twice the needed size: capacity 131 holding 100 bytes plus a 50-byte write
            // becomes 300.
            this.buffer = Arrays.copyOf(current, required + required);
        }
        System.arraycopy(data, start, this.buffer, offset, count);
        this.length += count;
    }

    public final boolean rollback(int count) {
        if (!this.active) {
            return false;
        }
        // count is the number of trailing bytes to remove from the segment.
        this.length -= count;
        this.active = false;
        this.flushed = true;
        return true;
    }
}
