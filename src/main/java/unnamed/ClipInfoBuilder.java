package unnamed;

/** The builder of a ClipInfo message: it edits a copy of the message it starts from. */
public final class ClipInfoBuilder extends ForwardingBase {
    public ClipInfoBuilder(GeneratedMessageBase message) {
        super(message);
    }
}
