package unnamed;

/** Reads a message from a byte array; readInt(length) sets the limit of the next nested read. */
public final class ByteReader {
    public final byte[] buffer;
    public final int offset;
    public final int limit;
    public final boolean immutable;
    private int position;
    private int currentLimit;

    public ByteReader(byte[] buffer, int offset, int length, boolean immutable) {
        this.buffer = buffer;
        this.offset = offset;
        this.limit = offset + length;
        this.immutable = immutable;
        this.position = offset;
        this.currentLimit = limit;
    }

    /** Limits reading to the next byteLimit bytes; returns the limit it replaces. */
    public int readInt(int byteLimit) throws InvalidProtocolException {
        if (byteLimit < 0) {
            throw new InvalidProtocolException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        int newLimit = position + byteLimit;
        int oldLimit = currentLimit;
        if (newLimit > oldLimit) {
            throw new InvalidProtocolException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        currentLimit = newLimit;
        return oldLimit;
    }
}
