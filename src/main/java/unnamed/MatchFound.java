package unnamed;

/** A constraint that is not met; reason is the index of the constraint. */
public final class MatchFound implements ResultValue {
    public final int reason;

    public MatchFound(int reason) {
        this.reason = reason;
    }
}
