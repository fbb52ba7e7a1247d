/*
 * Wraps one SourceConfig reference, set at construction and publicly readable.
 */
package unnamed;

public final class DelegateHolder {
    public final SourceConfig delegate;

    public DelegateHolder(SourceConfig delegate) {
        this.delegate = delegate;
    }
}
