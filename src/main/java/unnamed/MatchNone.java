package unnamed;

/** A constraint that is met. */
public final class MatchNone implements ResultValue {
    public static final MatchNone INSTANCE = new MatchNone();

    private MatchNone() {
    }
}
