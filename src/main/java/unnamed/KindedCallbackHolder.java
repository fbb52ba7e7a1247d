package unnamed;

/** Holds an object for a callback, in u; kind tells the callbacks apart. */
public final class KindedCallbackHolder {
    public Object u;
    public final byte kind;

    public KindedCallbackHolder(Object u, byte kind) {
        this.u = u;
        this.kind = kind;
    }
}
