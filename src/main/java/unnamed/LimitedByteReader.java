package unnamed;

/**
 * A byte array read from a position up to a limit: a holds the bytes, b is the read position and
 * c the limit. Reads are big-endian.
 */
public final class LimitedByteReader {
    public byte[] a;
    public int b;
    public int c;

    public LimitedByteReader() {
        this.a = new byte[0];
    }

    /** Makes the array at least size bytes long and sets the limit to size, reading from 0. */
    public void y(int size) {
        if (a.length < size) {
            a = new byte[size];
        }
        z(size, a);
    }

    /** Reads data from 0 up to limit. */
    public void z(int limit, byte[] data) {
        this.a = data;
        this.c = limit;
        this.b = 0;
    }

    /** The bytes left before the limit. */
    public int B() {
        return c - b;
    }

    /** Moves the read position to position, which must lie within the limit. */
    public void D(int position) {
        if (position < 0 || position > c) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + c);
        }
        b = position;
    }

    /** Skips count bytes. */
    public void E(int count) {
        D(b + count);
    }

    public int I() {
        return a[b++] & 255;
    }

    public int J() {
        int value = (a[b] & 255) << 8 | (a[b + 1] & 255);
        b += 2;
        return value;
    }
}
