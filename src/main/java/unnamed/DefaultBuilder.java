package unnamed;

/** The builder of a DefaultProtoMessage: it edits a copy of the message it starts from. */
public final class DefaultBuilder extends ForwardingBase {
    public DefaultBuilder(GeneratedMessageBase message) {
        super(message);
    }
}
