package unnamed;

/** A service connection; u is the manager it reports to. */
public final class BoundServiceConnection {
    public Object u;
}
