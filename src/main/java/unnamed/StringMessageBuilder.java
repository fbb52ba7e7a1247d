package unnamed;

/** The builder of a StringMessage message: it edits a copy of the message it starts from. */
public final class StringMessageBuilder extends ForwardingBase {
    public StringMessageBuilder(GeneratedMessageBase message) {
        super(message);
    }
}
