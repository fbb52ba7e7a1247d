package unnamed;

/** The builder of an AdStatsMessage: it edits a copy of the message it starts from. */
public final class AdStatsBuilder extends ForwardingBase {
    public AdStatsBuilder(GeneratedMessageBase message) {
        super(message);
    }
}
