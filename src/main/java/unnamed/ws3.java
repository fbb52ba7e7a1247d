package unnamed;

/** Holds a preloaded billing value, in u. */
public final class ws3 {
    public static ar3 u;
}
