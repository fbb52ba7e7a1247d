/*
 * Passes getData straight through to the delegate and wraps the transform in a BlockWrapper before
 * forwarding fetch.
 */
package unnamed;

public final class DelegatingSource implements UpdatingSource {
    public final UpdatingSource delegate;

    public DelegatingSource(UpdatingSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final DataStream getData() {
        return delegate.getData();
    }

    @Override
    public final Object fetch(TransformBlock transform, CoroutineStep continuation) {
        BlockWrapper blockWrapper = new BlockWrapper(transform, null, (byte) 12);
        return delegate.fetch(blockWrapper, continuation);
    }
}
