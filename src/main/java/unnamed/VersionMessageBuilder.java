package unnamed;

/** The builder of a VersionMessage: it edits a copy of the message it starts from. */
public final class VersionMessageBuilder extends ForwardingBase {
    public VersionMessageBuilder(GeneratedMessageBase message) {
        super(message);
    }
}
