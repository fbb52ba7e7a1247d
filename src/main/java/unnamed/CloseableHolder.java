/*
 * Owns a CloseableManager and closes all of its registered resources once. Keyed closeables are
 * closed before unkeyed ones, under the manager's lock. onCleared then runs on every call to
 * close.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public abstract class CloseableHolder {
    public final CloseableManager closeables = new CloseableManager();

    public final void close() {
        CloseableManager closeableManager = closeables;
        // The disposed flag stops resources being closed twice, but onCleared still runs on repeat
        // calls.
        if (!closeableManager.disposed) {
            closeableManager.disposed = true;
            Object lock = closeableManager.lock;

			synchronized (lock) {
			  for (AutoCloseable closeable : (Collection<AutoCloseable>) closeableManager.closeables.values()) {
			      CloseableManager.closeQuietly(closeable);
			  }
			  Iterator iterator = closeableManager.closeableSet.iterator();
			  while (iterator.hasNext()) {
			      CloseableManager.closeQuietly((AutoCloseable) iterator.next());
			  }

			  // The keyed map is not cleared here, only the unkeyed list.
			  closeableManager.closeableSet.clear();
			}
        }

        onCleared();
    }

    public void onCleared() {

    }
}
