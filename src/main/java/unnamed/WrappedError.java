/*
 * A ForwardingBase subclass that only passes its GeneratedMessageBase delegate to the superclass.
 */
package unnamed;

public final class WrappedError extends ForwardingBase {
    public WrappedError(GeneratedMessageBase delegate) {
        super(delegate);
    }
}
