package app.io.file;

import java.io.Closeable;
import java.io.IOException;

/**
 * A writer opened from a FileHandle at a file position. Closing it gives the handle back its file
 * as FileSource does.
 */
public final class FileSink implements Closeable {
    public final FileHandle handle;
    public long position;
    public boolean closed;

    public FileSink(FileHandle handle, long position) {
        this.handle = handle;
        this.position = position;
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        FileSource.release(handle);
    }
}
