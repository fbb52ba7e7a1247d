package unnamed;

/** The builder of a PrivacyOptions message: it edits a copy of the message it starts from. */
public final class PrivacyOptionsBuilder extends ForwardingBase {
    public PrivacyOptionsBuilder(GeneratedMessageBase message) {
        super(message);
    }
}
