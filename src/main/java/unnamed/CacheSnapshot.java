package unnamed;

/**
 * A snapshot of the consent cache taken when components are built.
 */
public class CacheSnapshot {
    public CacheSnapshot() {
    }
}
