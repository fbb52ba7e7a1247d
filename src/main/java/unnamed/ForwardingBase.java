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

    /** A mutable copy of a generated message: a new instance of its schema with its fields merged in. */
    protected Object copyOf(Object message) {
        GeneratedMessageBase original = (GeneratedMessageBase) message;
        MessageSchema schema = GeneratedMessageBase.schemaFor(original.getClass());
        GeneratedMessageBase copy = schema.newInstance();
        schema.mergeInto(copy, original);
        return copy;
    }
}
