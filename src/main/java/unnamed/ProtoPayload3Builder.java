package unnamed;

/** The builder of a ProtoPayload3 message: it edits a copy of the message it starts from. */
public final class ProtoPayload3Builder extends ForwardingBase {
    public ProtoPayload3Builder(GeneratedMessageBase message) {
        super(message);
    }
}
