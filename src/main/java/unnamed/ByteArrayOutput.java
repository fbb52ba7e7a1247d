package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Fills a byte array of a known size from the start; writing past its end fails, and
 * checkNoSpaceLeft tells whether exactly the whole array was written.
 */
public final class ByteArrayOutput extends OutputStream {
    public final byte[] buffer;
    public final int limit;
    public int position;

    public ByteArrayOutput(byte[] buffer, int limit) {
        this.buffer = buffer;
        this.limit = limit;
    }

    @Override
    public void write(int value) throws IOException {
        if (position >= limit) {
            throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
        buffer[position++] = (byte) value;
    }

    @Override
    public void write(byte[] data, int offset, int length) throws IOException {
        if (length > limit - position) {
            throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
        System.arraycopy(data, offset, buffer, position, length);
        position += length;
    }

    public void checkNoSpaceLeft() {
        if (position != limit) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }
}
