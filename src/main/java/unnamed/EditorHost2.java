package unnamed;

/** Holds the owner a callback reports to; kind tells which callback it is. */
public final class EditorHost2 {
    public final Object owner;
    public final byte kind;
    /** The future a submitted callable completes (DispatchTask4 kind 3). */
    public Object future;

    public EditorHost2(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
