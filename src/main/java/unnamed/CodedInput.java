package unnamed;

import java.io.IOException;

/**
 * Reads protocol buffer wire values from a byte array: tags, varints, little-endian fixed 32 and
 * 64-bit values and length-delimited bytes.
 */
public final class CodedInput {
    public final byte[] buffer;
    public final int limit;
    public int pos;
    public int lastTag;

    public CodedInput(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.pos = offset;
        this.limit = offset + length;
    }

    public boolean isAtEnd() {
        return pos >= limit;
    }

    /** The next tag, or 0 at the end of the input. */
    public int readTag() throws IOException {
        if (isAtEnd()) {
            lastTag = 0;
            return 0;
        }
        lastTag = (int) readRawVarint64();
        if ((lastTag >>> 3) == 0) {
            throw new MessageParseException("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    public long readRawVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new MessageParseException("CodedInputStream encountered a malformed varint.");
    }

    public byte readRawByte() throws IOException {
        if (pos >= limit) {
            throw new MessageParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        return buffer[pos++];
    }

    public long readInt64() throws IOException {
        return readRawVarint64();
    }

    public int readFixed32() throws IOException {
        return (readRawByte() & 0xFF) | (readRawByte() & 0xFF) << 8 | (readRawByte() & 0xFF) << 16 | (readRawByte() & 0xFF) << 24;
    }

    public long readFixed64() throws IOException {
        long low = readFixed32() & 0xFFFFFFFFL;
        long high = readFixed32() & 0xFFFFFFFFL;
        return low | high << 32;
    }

    public ByteSequence readBytes() throws IOException {
        int size = (int) readRawVarint64();
        if (size < 0 || size > limit - pos) {
            throw new MessageParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        ByteSequence bytes = ByteSequence.copyFrom(buffer, pos, size);
        pos += size;
        return bytes;
    }
}
