package unnamed;

/** The builder of a LiteInfo message: it edits a copy of the message it starts from. */
public final class LiteBuilder extends ForwardingBase {
    public LiteBuilder(GeneratedMessageBase message) {
        super(message);
    }
}
