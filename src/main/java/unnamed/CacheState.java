package unnamed;

/**
 * The consent cache, of which a snapshot is taken when components are built.
 */
public class CacheState {
    public CacheSnapshot snapshot() {
        return new CacheSnapshot();
    }
}
