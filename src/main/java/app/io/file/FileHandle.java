/*
 * Wraps a RandomAccessFile so that sources and sinks can be opened on it and the file closed once.
 * A ReentrantLock guards the closed flag and openCount and is held only for those checks; the file
 * calls themselves run under the handle's own monitor. Opening fails once the handle is closed,
 * and close releases the file only if openCount is zero at that moment.
 */
package app.io.file;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class FileHandle implements Closeable {
    /**
     * Set once by close and never reset; open, flush and size each check it first.
     */
    public boolean closed;
    public final boolean readWrite;
    public final RandomAccessFile file;
    public final ReentrantLock lock;
    /**
     * Counts sources and sinks opened here; close leaves the file open while it is above zero.
     */
    public int openCount;

    public FileHandle(RandomAccessFile file, boolean readWrite) {
        this.readWrite = readWrite;
        this.lock = new ReentrantLock();
        this.file = file;
    }

    /**
     * The count is raised under the lock before the FileSource is built, so a close running at the
     * same time either sees the new count or makes this call throw.
     */
    public static FileSource openSource(FileHandle handle) {
        ReentrantLock lock = handle.lock;
        lock.lock();
        try {
            if (handle.closed) {
                throw new IllegalStateException("closed");
            }
            handle.openCount++;
        } finally {
            lock.unlock();
        }
        return new FileSource(handle);
    }

    @Override
    public final void close() {
        ReentrantLock lock = this.lock;
        boolean release = false;
        lock.lock();
        try {
            if (!this.closed) {
                this.closed = true;
                // A repeated close finds closed already set and leaves release false, so this
                // method closes the file at most once.
                release = this.openCount == 0;
            }
        } finally {
            lock.unlock();
        }
        // The file itself is only closed once nothing opened from this handle is still in use.
        if (release) {
            synchronized (this) {
                try {
                    this.file.close();
                } catch (IOException e) {
                    // Rethrows the IOException unchanged although close declares none; the throw
                    // keyword only satisfies the compiler, since sneakyThrow never returns.
                    throw sneakyThrow(e);
                }
            }
        }
    }

    public final FileSink openSinkAt(long position) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            this.openCount++;
        } finally {
            lock.unlock();
        }
        return new FileSink(this, position);
    }

    public final void flush() {
        // A read-only handle fails before the lock is taken, even if it is already closed.
        if (!this.readWrite) {
            throw new IllegalStateException("file handle is read-only");
        }
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            lock.unlock();
        }
        synchronized (this) {
            try {
                // Forces written data down to the storage device, not just out of Java's buffers.
                this.file.getFD().sync();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
    }

    public final long size() throws IOException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            lock.unlock();
        }
        synchronized (this) {
            return this.file.length();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites and the erased cast checks nothing,
        // so the original checked exception is thrown as it is.
        throw (T) thrown;
    }
}
