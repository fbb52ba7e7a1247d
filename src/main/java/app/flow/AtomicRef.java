/*
 * Holds one shared AtomicReference, starting as null, for lock-free updates.
 */
package app.flow;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicRef {
    public final AtomicReference value = new AtomicReference(null);
}
