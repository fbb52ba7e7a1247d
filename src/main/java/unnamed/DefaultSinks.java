/*
 * Holds two separate LockToken instances built with the same tag.
 */
package unnamed;

public abstract class DefaultSinks {
    public static final LockToken primaryLock = new LockToken((byte) 14);
    public static final LockToken secondaryLock = new LockToken((byte) 14);
}
