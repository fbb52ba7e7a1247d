package unnamed;

import java.io.ByteArrayOutputStream;

/** A byte stream whose buffer comes from a BufferPool and goes back to it on close. */
public final class PooledByteStream extends ByteArrayOutputStream {
    private final BufferPool pool;

    public PooledByteStream(BufferPool pool, int size) {
        this.pool = pool;
        this.buf = pool.acquire(Math.max(size, 256));
    }

    @Override
    public void close() {
        pool.release(buf);
        buf = null;
    }

    private void expand(int extra) {
        if (count + extra <= buf.length) {
            return;
        }
        byte[] bigger = pool.acquire((count + extra) * 2);
        System.arraycopy(buf, 0, bigger, 0, count);
        pool.release(buf);
        buf = bigger;
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        expand(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        expand(1);
        super.write(oneByte);
    }
}
