package unnamed;

/** The builder of a generated lite message: it edits a copy of the message it starts from. */
public abstract class DraftProtoBuilder extends ForwardingBase {
    protected DraftProtoBuilder(GeneratedMessageBase message) {
        super(message);
    }
}
