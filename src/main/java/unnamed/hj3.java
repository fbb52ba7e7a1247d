package unnamed;

/** A service connection; u is the manager it reports to. */
public final class hj3 {
    public Object u;
}
