/*
 * Writes protocol-buffer wire data to an OutputStream through a fixed byte buffer: position marks
 * the next free byte, and flushBuffer hands bytes 0 to position to out and resets position to 0.
 * The public field and value writers first call flushIfNotAvailable with a worst-case byte count,
 * then use the unchecked writers such as writeVarint32NoTag and writeFixed32NoTag, which assume
 * room was already made. Strings are written as length-prefixed UTF-8 with a fallback for
 * ill-formed UTF-16, and large byte runs can bypass the buffer.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ProtoOutputStream extends OptionRegistry {
    public static final Logger LOGGER = Logger.getLogger(ProtoOutputStream.class.getName());
    public static final boolean HAS_UNSAFE = ProtoByteArrayAccess.e;
    public final OutputStream out;
    public final byte[] buffer;
    public final int limit;
    public int position;
    public WebViewLoadForwarder writer;

    public ProtoOutputStream(OutputStream outputStream, int bufferSize) {
        if (bufferSize < 0) {
            Log2.throwIllegalArgument("bufferSize must be >= 0");
            throw null;
        }
        // The buffer holds at least 20 bytes, the largest reservation any single field write
        // makes, so one flush always frees enough room; bufferSize 0 still gives 20.
        int max = Math.max(bufferSize, 20);
        this.buffer = new byte[max];
        this.limit = max;
        if (outputStream != null) {
            this.out = outputStream;
            return;
        }
        ContextChecker.throwNullPointer("out");
        throw null;
    }

    public static int computeVarint32Size(int value) {
        return BandUtils.varintSizeScaled(value, 9, 352) >>> 6;
    }

    public static int computeVarint64Size(long value) {
        return BandUtils.varintSizeScaled64(9, value, 640) >>> 6;
    }

    public static int computeStringSizeNoTag(String str) {
        int length;
        try {
            length = ProtoUtf8.b(str);
        } catch (UnpairedSurrogateException unused) {
            // With an unpaired surrogate the size is taken from the charset-encoded bytes,
            // matching what writeStringNoTag falls back to writing.
            length = str.getBytes(ProtoCharset.a).length;
        }
        // The result includes the varint length prefix; 200 encoded bytes need a 2-byte prefix,
        // giving 202.
        return computeVarint32Size(length) + length;
    }

    public final void flushIfNotAvailable(int required) throws IOException {
        // Assumes required is at most the buffer size; every caller here asks for 20 or less,
        // which the constructor's minimum guarantees.
        if (this.limit - this.position < required) {
            flushBuffer();
        }
    }

    public final void writeBytesNoTag(ProtoFieldBytes bytes) throws IOException {
        writeUInt32NoTag(bytes.d());
        writeRawBytes(bytes.d(), bytes.u);
    }

    public final void writeFixed32Field(int fieldNumber, int value) throws IOException {
        flushIfNotAvailable(14);
        // The tag is the field number shifted left 3 with the wire type in the low bits; type 5
        // marks a 32-bit fixed field, so field 2 gives 0x15.
        writeVarint32NoTag(fieldNumber << 3 | 5);
        writeFixed32NoTag(value);
    }

    public final void writeFixed32Value(int value) throws IOException {
        flushIfNotAvailable(4);
        writeFixed32NoTag(value);
    }

    public final void writeFixed64Field(int fieldNumber, long value) throws IOException {
        flushIfNotAvailable(18);
        writeVarint32NoTag(fieldNumber << 3 | 1);
        writeFixed64NoTag(value);
    }

    public final void writeFixed64Value(long value) throws IOException {
        flushIfNotAvailable(8);
        writeFixed64NoTag(value);
    }

    public final void writeInt32Field(int fieldNumber, int value) throws IOException {
        flushIfNotAvailable(20);
        writeVarint32NoTag(fieldNumber << 3);
        // A negative int is sign-extended to 64 bits and takes 10 bytes, which the 20-byte
        // reservation still covers.
        if (value >= 0) {
            writeVarint32NoTag(value);
        } else {
            writeVarint64NoTag(value);
        }
    }

    public final void writeInt32NoTag(int value) throws IOException {
        if (value >= 0) {
            writeUInt32NoTag(value);
        } else {
            writeUInt64NoTag(value);
        }
    }

    // Encodes directly into the buffer when it fits, reserving room for the length prefix.
    public final void writeStringNoTag(String str) throws IOException {
        try {
            // Each UTF-16 char encodes to at most 3 UTF-8 bytes, so length times 3 bounds the
            // output; 10 chars reserve 30 bytes plus a 1-byte prefix.
            int maxLength = str.length() * 3;
            int maxLengthSize = computeVarint32Size(maxLength);
            int required = maxLengthSize + maxLength;
            int limit = this.limit;
            // When even the worst case exceeds the whole buffer, the string is encoded into a
            // temporary array and passed to writeRawBytes, which can send it straight to out.
            if (required > limit) {
                byte[] encoded = new byte[maxLength];
                int actualLength = ProtoUtf8.a(encoded, str, 0, maxLength);
                writeUInt32NoTag(actualLength);
                writeRawBytes(actualLength, encoded);
                return;
            }
            if (required > limit - this.position) {
                flushBuffer();
            }
            int minLengthSize = computeVarint32Size(str.length());
            int oldPosition = this.position;
            byte[] buffer = this.buffer;
            try {
                // If the prefix size is the same for the shortest and longest possible encodings,
                // the bytes are encoded after a reserved gap and the prefix is written back into
                // it, so the string is not measured separately.
                if (minLengthSize == maxLengthSize) {
                    int start = oldPosition + minLengthSize;
                    this.position = start;
                    int newPosition = ProtoUtf8.a(buffer, str, start, limit - start);
                    this.position = oldPosition;
                    // ProtoUtf8.a returns the end position, so subtracting the start and the
                    // prefix size gives the byte count; oldPosition 0, prefix 1 and end 13 give
                    // 12.
                    writeVarint32NoTag(newPosition - oldPosition - minLengthSize);
                    this.position = newPosition;
                } else {
                    // Otherwise the exact UTF-8 length is measured first, so the prefix can be
                    // written before the bytes.
                    int encodedLength = ProtoUtf8.b(str);
                    writeVarint32NoTag(encodedLength);
                    this.position = ProtoUtf8.a(buffer, str, this.position, encodedLength);
                }
            } catch (UnpairedSurrogateException e) {
                // Position is rolled back so the fallback below overwrites whatever was partly
                // written.
                this.position = oldPosition;
                throw e;
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new ProtoOutOfSpaceException(e);
            }
        } catch (UnpairedSurrogateException e) {
            Level level = Level.WARNING;
            LOGGER.logp(level, "com.google.protobuf.CodedOutputStream", "inefficientWriteStringNoTag", "Converting ill-formed UTF-16. Your Protocol Buffer will not round trip correctly!", e);
            // The fallback encodes through String.getBytes with ProtoCharset.a and writes that
            // array with its length prefix.
            byte[] bytes = str.getBytes(ProtoCharset.a);
            try {
                int length = bytes.length;
                writeUInt32NoTag(length);
                writeRawBytes(length, bytes);
            } catch (IndexOutOfBoundsException e2) {
                throw new ProtoOutOfSpaceException(e2);
            }
        }
    }

    public final void writeTag(int fieldNumber, int wireType) throws IOException {
        writeUInt32NoTag((fieldNumber << 3) | wireType);
    }

    public final void writeUInt32Field(int fieldNumber, int value) throws IOException {
        flushIfNotAvailable(20);
        writeVarint32NoTag(fieldNumber << 3);
        writeVarint32NoTag(value);
    }

    public final void writeUInt32NoTag(int value) throws IOException {
        // 5 bytes is the longest 32-bit varint, since 32 bits need five 7-bit groups.
        flushIfNotAvailable(5);
        writeVarint32NoTag(value);
    }

    public final void writeUInt64Field(int fieldNumber, long value) throws IOException {
        flushIfNotAvailable(20);
        writeVarint32NoTag(fieldNumber << 3);
        writeVarint64NoTag(value);
    }

    public final void writeUInt64NoTag(long value) throws IOException {
        // 10 bytes is the longest 64-bit varint, since 64 bits need ten 7-bit groups.
        flushIfNotAvailable(10);
        writeVarint64NoTag(value);
    }

    public final void flushBuffer() throws IOException {
        this.out.write(this.buffer, 0, this.position);
        this.position = 0;
    }

    public final void writeFixed32NoTag(int i) {
        int pos = this.position;
        byte[] buffer = this.buffer;
        // Little-endian, lowest byte first: 0x12345678 is stored as 78 56 34 12. There is no
        // bounds check, so callers reserve 4 bytes first.
        buffer[pos] = (byte) i;
        buffer[pos + 1] = (byte) (i >> 8);
        buffer[pos + 2] = (byte) (i >> 16);
        buffer[pos + 3] = (byte) (i >>> 24);
        this.position = pos + 4;
    }

    public final void writeFixed64NoTag(long j) {
        int pos = this.position;
        byte[] buffer = this.buffer;
        buffer[pos] = (byte) ((int) j);
        buffer[pos + 1] = (byte) ((int) (j >> 8));
        buffer[pos + 2] = (byte) ((int) (j >> 16));
        buffer[pos + 3] = (byte) ((int) (j >> 24));
        buffer[pos + 4] = (byte) ((int) (j >> 32));
        buffer[pos + 5] = (byte) ((int) (j >> 40));
        buffer[pos + 6] = (byte) ((int) (j >> 48));
        buffer[pos + 7] = (byte) ((int) (j >> 56));
        this.position = pos + 8;
    }

    public final void writeVarint32NoTag(int i) {
        byte[] buffer = this.buffer;
        // Both loops emit 7 bits per byte, lowest group first, setting the 0x80 continuation bit
        // on every byte but the last; 300 becomes AC 02. The HAS_UNSAFE branch only changes how
        // each byte is stored, going through ProtoByteArrayAccess.c instead of indexing the array.
        if (HAS_UNSAFE) {
            while (true) {
                int pos = this.position;
                if ((i & ~0x7f) == 0) {
                    this.position = pos + 1;
                    ProtoByteArrayAccess.c.p(ProtoByteArrayAccess.f + pos, buffer, (byte) i);
                    return;
                }
                this.position = pos + 1;
                ProtoByteArrayAccess.c.p(ProtoByteArrayAccess.f + pos, buffer, (byte) (i | 0x80));
                // The unsigned shift lets a negative int end after 5 bytes instead of looping
                // forever.
                i >>>= 7;
            }
        } else {
            while (true) {
                int pos = this.position;
                if ((i & ~0x7f) == 0) {
                    this.position = pos + 1;
                    buffer[pos] = (byte) i;
                    return;
                }
                this.position = pos + 1;
                buffer[pos] = (byte) (i | 0x80);
                i >>>= 7;
            }
        }
    }

    public final void writeVarint64NoTag(long j) {
        byte[] buffer = this.buffer;
        if (HAS_UNSAFE) {
            while (true) {
                int low = (int) j;
                int pos = this.position;
                // The test uses the full 64-bit value while each byte is cut from its low int; a
                // negative long takes 10 bytes.
                if ((j & ~0x7fL) == 0L) {
                    this.position = pos + 1;
                    ProtoByteArrayAccess.c.p(ProtoByteArrayAccess.f + pos, buffer, (byte) low);
                    return;
                }
                this.position = pos + 1;
                ProtoByteArrayAccess.c.p(ProtoByteArrayAccess.f + pos, buffer, (byte) (low | 0x80));
                j >>>= 7;
            }
        } else {
            while (true) {
                int low = (int) j;
                int pos = this.position;
                if ((j & ~0x7fL) == 0L) {
                    this.position = pos + 1;
                    buffer[pos] = (byte) low;
                    return;
                }
                this.position = pos + 1;
                buffer[pos] = (byte) (low | 0x80);
                j >>>= 7;
            }
        }
    }

    /**
     * If the run fits, it is copied in. Otherwise the free space is filled and flushed; a
     * remainder that fits the buffer is copied to its start, and a larger one goes straight to
     * out, leaving position at 0. With limit 20, position 15 and length 30, 5 bytes fill the
     * buffer and 25 are written directly.
     */
    public final void writeRawBytes(int length, byte[] bytes) throws IOException {
        int pos = this.position;
        int limit = this.limit;
        int space = limit - pos;
        byte[] buffer = this.buffer;
        if (space >= length) {
            System.arraycopy(bytes, 0, buffer, pos, length);
            this.position += length;
            return;
        }
        System.arraycopy(bytes, 0, buffer, pos, space);
        this.position = limit;
        flushBuffer();
        int remaining = length - space;
        if (remaining <= limit) {
            System.arraycopy(bytes, space, buffer, 0, remaining);
            this.position = remaining;
            return;
        }
        this.out.write(bytes, space, remaining);
    }
}
