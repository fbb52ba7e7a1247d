package unnamed;

/** The builder of a ValueMessage: it edits a copy of the message it starts from. */
public final class ValueMessageBuilder extends ForwardingBase {
    public ValueMessageBuilder(GeneratedMessageBase message) {
        super(message);
    }
}
