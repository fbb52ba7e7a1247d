package unnamed;

/** A callback chosen by kind. */
public final class t13 {
    public final byte kind;

    public t13(byte kind) {
        this.kind = kind;
    }
}
