package unnamed;

/** Holds an object set after construction, in u. */
public final class q71 {
    public Object u;
    public final byte kind;

    public q71(byte kind, boolean flag) {
        this.kind = kind;
    }
}
