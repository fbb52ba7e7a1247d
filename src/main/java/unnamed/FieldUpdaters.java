/*
 * Holds five shared AtomicReferenceFieldUpdater instances for atomic compare-and-set on reference
 * fields: one of type Thread and one of type zg5 in zg5, and one each of types zg5, rg5 and Object
 * in ah5.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaters extends ViewUtils {
    public static final AtomicReferenceFieldUpdater threadUpdater = AtomicReferenceFieldUpdater.newUpdater(zg5.class, Thread.class, "");
    public static final AtomicReferenceFieldUpdater headUpdater = AtomicReferenceFieldUpdater.newUpdater(zg5.class, zg5.class, "");
    public static final AtomicReferenceFieldUpdater tailUpdater = AtomicReferenceFieldUpdater.newUpdater(ah5.class, zg5.class, "");
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(ah5.class, rg5.class, "");
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(ah5.class, Object.class, "");
}
