package unnamed;

/**
 * A message builder: delegate is the message being built. After build() the message is shared, so
 * clearFields() gives the builder its own copy before the next change.
 */
public abstract class ForwardingBase {
    public Object delegate;
    private boolean shared;

    protected ForwardingBase(Object delegate) {
        this.delegate = delegate;
    }

    public final void clearFields() {
        if (shared) {
            delegate = copyOf(delegate);
            shared = false;
        }
    }

    public final Object build() {
        shared = true;
        return delegate;
    }

    protected abstract Object copyOf(Object message);
}
