package unnamed;

import java.util.Arrays;

/**
 * An immutable sequence of bytes, as a length-delimited protocol buffer field is read.
 */
public abstract class ByteSequence {
    public static final ByteSequence EMPTY = new Literal(new byte[0]);

    public abstract byte byteAt(int index);

    public abstract int size();

    public abstract byte[] toByteArray();

    /** A copy of length bytes of data from offset. */
    public static ByteSequence copyFrom(byte[] data, int offset, int length) {
        return length == 0 ? EMPTY : new Literal(Arrays.copyOfRange(data, offset, offset + length));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteSequence && Arrays.equals(toByteArray(), ((ByteSequence) other).toByteArray());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(toByteArray());
    }

    /** The bytes held in one array of their own. */
    public static final class Literal extends ByteSequence {
        public final byte[] bytes;

        public Literal(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public byte byteAt(int index) {
            return bytes[index];
        }

        @Override
        public int size() {
            return bytes.length;
        }

        @Override
        public byte[] toByteArray() {
            return bytes.clone();
        }
    }
}
