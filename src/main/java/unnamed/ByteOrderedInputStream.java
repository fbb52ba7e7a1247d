package unnamed;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Reads a stream while counting in position how many bytes have been read or skipped. */
public class ByteOrderedInputStream extends InputStream {
    public final InputStream stream;
    public int position;

    public ByteOrderedInputStream(InputStream stream) {
        this.stream = stream;
        this.position = 0;
    }

    public ByteOrderedInputStream(byte[] bytes) {
        this(new ByteArrayInputStream(bytes));
    }

    @Override
    public int read() throws IOException {
        int value = stream.read();
        if (value >= 0) {
            position++;
        }
        return value;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = stream.read(buffer, offset, length);
        if (count > 0) {
            position += count;
        }
        return count;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    /** Skips exactly count bytes, or throws EOFException when the stream ends first. */
    public void skipFully(int count) throws IOException {
        int total = 0;
        while (total < count) {
            long skipped = stream.skip(count - total);
            if (skipped <= 0) {
                if (stream.read() < 0) {
                    throw new EOFException("Reached EOF while skipping " + count + " bytes.");
                }
                skipped = 1;
            }
            total += (int) skipped;
        }
        position += total;
    }
}
