package unnamed;

/**
 * Names the pool of preloaded ads a request belongs to: ad unit and format.
 */
public final class PoolKey {
    public final String adUnitId;
    public final int format;

    public PoolKey(String adUnitId, int format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PoolKey && format == ((PoolKey) other).format && adUnitId.equals(((PoolKey) other).adUnitId);
    }

    @Override
    public int hashCode() {
        return adUnitId.hashCode() * 31 + format;
    }
}
