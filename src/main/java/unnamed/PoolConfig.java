package unnamed;

/**
 * Limits of the preloaded-ad pools: how many ads one pool holds at most.
 */
public final class PoolConfig {
    public final int maxSize;

    public PoolConfig(int maxSize) {
        this.maxSize = maxSize;
    }
}
