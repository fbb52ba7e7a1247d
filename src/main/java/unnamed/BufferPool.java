package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/** A pool of byte buffers that the response reader borrows and gives back, up to 4096 bytes kept. */
public final class BufferPool {
    private static final int SIZE_LIMIT = 4096;
    private final List<byte[]> byLastUse = new LinkedList<>();
    private final List<byte[]> bySize = new ArrayList<>(64);
    private int currentSize;

    public BufferPool(byte kind) {
    }

    public synchronized byte[] acquire(int length) {
        for (int i = 0; i < bySize.size(); i++) {
            byte[] buf = bySize.get(i);
            if (buf.length >= length) {
                currentSize -= buf.length;
                bySize.remove(i);
                byLastUse.remove(buf);
                return buf;
            }
        }
        return new byte[length];
    }

    public synchronized void release(byte[] buf) {
        if (buf == null || buf.length > SIZE_LIMIT) {
            return;
        }
        byLastUse.add(buf);
        int pos = Collections.binarySearch(bySize, buf, (a, b) -> a.length - b.length);
        if (pos < 0) {
            pos = -pos - 1;
        }
        bySize.add(pos, buf);
        currentSize += buf.length;
        while (currentSize > SIZE_LIMIT) {
            byte[] old = byLastUse.remove(0);
            bySize.remove(old);
            currentSize -= old.length;
        }
    }
}
