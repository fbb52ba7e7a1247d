/*
 * Forwards to a GeneratedMessageBase delegate, adding nothing to ForwardingBase.
 */
package unnamed;

public final class DataSourceWrapper extends ForwardingBase {
    public DataSourceWrapper(GeneratedMessageBase delegate) {
        super(delegate);
    }
}
