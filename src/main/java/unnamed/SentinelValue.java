package unnamed;

/**
 * A provider that stands for "nothing provided yet": its get() gives null. LazySupplier holds
 * kind 5 as the delegate it starts from, and provide() accepts a provider only while the
 * delegate is still this marker.
 */
public class SentinelValue implements CacheProvider {
    public final byte kind;

    public SentinelValue(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return null;
    }
}
