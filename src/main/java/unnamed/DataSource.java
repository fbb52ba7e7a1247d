package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.RandomAccessFile;

/** A player's data source over an open file; length is the file's length, read once. */
public final class DataSource extends MediaDataSource {
    public final byte kind;
    public boolean closed;
    public RandomAccessFile file;
    public long length;

    public DataSource(byte kind, boolean closed) {
        this.kind = kind;
        this.closed = closed;
    }

    @Override
    public synchronized int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (position >= length) {
            return -1;
        }
        file.seek(position);
        return file.read(buffer, offset, (int) Math.min(size, length - position));
    }

    @Override
    public long getSize() {
        return length;
    }

    @Override
    public synchronized void close() throws IOException {
        closed = true;
        if (file != null) {
            file.close();
        }
    }
}
