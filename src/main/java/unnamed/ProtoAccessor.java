package unnamed;

/** The builder of a generated message: it edits a copy of the message it starts from. */
public final class ProtoAccessor extends ForwardingBase {
    public ProtoAccessor(GeneratedMessageBase message) {
        super(message);
    }
}
