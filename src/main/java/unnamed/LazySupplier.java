/*
 * CacheProvider whose get reads the volatile delegate on every call and returns its result, so a
 * replaced delegate takes effect on the next call.
 */
package unnamed;

public final class LazySupplier implements CacheProvider {
    public static final ContextChecker INITIALIZER_DEFAULT = new ContextChecker((byte)23);
    public static final SentinelValue UNSET_SENTINEL = new SentinelValue((byte)5);
    public volatile CacheProvider delegate;
    public ContextChecker initializer;

    @Override
    public Object get() {
        return this.delegate.get();
    }
}
