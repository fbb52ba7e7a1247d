/*
 * Mutable holder for one ResourceOwner reference, which is null until assigned.
 */
package unnamed;

public final class StoreHolder {
    public ResourceOwner store;
}
