package unnamed;

/** The key of a ValuePair. */
public final class PairKey {
}
