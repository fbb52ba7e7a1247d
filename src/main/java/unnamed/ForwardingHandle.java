/*
 * Releases by forwarding to delegate.inner; a null delegate or null inner throws a
 * NullPointerException.
 */
package unnamed;

public final class ForwardingHandle implements ReleasableResource {

    public final ReleaseTarget delegate;

    public ForwardingHandle(ReleaseTarget delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void release() {
        delegate.inner.release();
    }
}
