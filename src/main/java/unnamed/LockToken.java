package unnamed;

/** An object to lock on, tagged with the kind it was made for. */
public final class LockToken {
    public final byte kind;

    public LockToken(byte kind) {
        this.kind = kind;
    }
}
