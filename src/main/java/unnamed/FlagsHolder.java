/*
 * Builds the process-wide ConcurrentRegistry once, in the static initializer. It takes the single
 * registry found by the lookup, or else creates a new default one.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class FlagsHolder {
    public static final ConcurrentRegistry flags;

    static {
        ConcurrentRegistry concurrentRegistry;
        // Disk reads are allowed only for the lookup, and the finally block restores the previous
        // thread policy even if the lookup throws.
        StrictMode.ThreadPolicy sm = StrictMode.allowThreadDiskReads();
        try {
            Iterator<ConcurrentRegistry> it;
            try {
                // The candidate list built here has no elements, so hasNext is false and the
                // default registry is used.
                it = Arrays.asList(new ConcurrentRegistry[0]).iterator();
            } catch (Throwable t) {
                // Any failure while building the iterator is rethrown as a
                // ServiceConfigurationError, with the original kept as the cause.
                ServiceConfigurationError e = new ServiceConfigurationError(t.getMessage(), t);
                throw e;
            }
            if (it.hasNext()) {
                concurrentRegistry = it.next();
                // A second registry in the lookup is reported through ColorUtil.check.
                ColorUtil.check("Expected at most one FlagsService", !it.hasNext());
            } else {
                concurrentRegistry = null;
            }
        } finally {
            StrictMode.setThreadPolicy(sm);
        }
        // Falls back to the default service when none is registered
        flags = concurrentRegistry != null ? concurrentRegistry : new ConcurrentRegistry();
    }
}
