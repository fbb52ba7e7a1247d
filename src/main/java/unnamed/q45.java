package unnamed;

/** Holds an object for a callback, in u; kind tells the callbacks apart. */
public final class q45 {
    public Object u;
    public final byte kind;

    public q45(Object u, byte kind) {
        this.u = u;
        this.kind = kind;
    }
}
