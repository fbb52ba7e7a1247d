package unnamed;

/** The builder of a ProtoConfigMessage message: it edits a copy of the message it starts from. */
public final class ProtoConfigMessageBuilder extends ForwardingBase {
    public ProtoConfigMessageBuilder(GeneratedMessageBase message) {
        super(message);
    }
}
