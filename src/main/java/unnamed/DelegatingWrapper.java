/*
 * Subclass of ForwardingBase that only passes the given GeneratedMessageBase to its constructor.
 */
package unnamed;

public final class DelegatingWrapper extends ForwardingBase
{
    public DelegatingWrapper(final GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
