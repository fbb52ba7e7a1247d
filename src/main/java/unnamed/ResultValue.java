package unnamed;

/** The state of a constraint as reported to its subscribers: MatchFound or MatchNone. */
public interface ResultValue {
}
