package unnamed;

/** Holds an object set after construction, in u. */
public final class ReloadHandlerHolder {
    public Object u;
    public final byte kind;

    public ReloadHandlerHolder(byte kind, boolean flag) {
        this.kind = kind;
    }
}
