package app.io.file;

import java.io.Closeable;
import java.io.IOException;

/**
 * A reader opened from a FileHandle. Closing it gives the handle back its file: the last one
 * closed after the handle itself was closed closes the file.
 */
public final class FileSource implements Closeable {
    public final FileHandle handle;
    public boolean closed;

    public FileSource(FileHandle handle) {
        this.handle = handle;
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        release(handle);
    }

    /** One user of the handle is gone; closes the file when the handle is closed and unused. */
    static void release(FileHandle handle) throws IOException {
        boolean last;
        handle.lock.lock();
        try {
            handle.openCount--;
            last = handle.closed && handle.openCount == 0;
        } finally {
            handle.lock.unlock();
        }
        if (last) {
            synchronized (handle) {
                handle.file.close();
            }
        }
    }
}
