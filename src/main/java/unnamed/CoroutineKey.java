package unnamed;

/** A key object; kind tells which of the components that use it it belongs to. */
public final class CoroutineKey {
    public final byte kind;

    public CoroutineKey(byte kind) {
        this.kind = kind;
    }
}
