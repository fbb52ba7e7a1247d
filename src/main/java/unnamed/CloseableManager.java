/*
 * Holds a lock key, an insertion-ordered map and set of closeables, and a disposed flag, plus a
 * helper that closes one resource without letting its exception escape.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableManager {
    public final CoroutineKey lock = new CoroutineKey((byte) 17);
    public final LinkedHashMap closeables = new LinkedHashMap<>();
    public final LinkedHashSet closeableSet = new LinkedHashSet<>();
    /**
     * Volatile, so a write on one thread is seen by reads on other threads without taking the
     * lock.
     */
    public volatile boolean disposed;


    // close the resource, passing any failure to the error handler
    public static void closeQuietly(AutoCloseable closeable) {
        // A null resource is skipped, so callers may pass an unset field directly.
        if (closeable != null) {
            try {
                // close the resource
                closeable.close();
            } catch (Exception e) {
                Log2.reportError(e);
            }

        }
    }
}
