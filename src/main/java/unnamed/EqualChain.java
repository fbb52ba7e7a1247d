package unnamed;

/** The chain while every comparison so far was equal: the next comparison decides its result. */
public final class EqualChain extends CompareChain {
    /** The chain after a comparison that gave result: LESS, GREATER, or still EQUAL. */
    public static CompareChain forResult(int result) {
        return result < 0 ? CompareChain.LESS : result > 0 ? CompareChain.GREATER : CompareChain.EQUAL;
    }
}
