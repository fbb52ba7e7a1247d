package unnamed;

/** Reads numbers out of byte arrays. */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** The big-endian int at offset. */
    public static int peekInt(int offset, byte[] data) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
    }
}
