package unnamed;

/** A callback chosen by kind. */
public final class KindedCallback {
    public final byte kind;

    public KindedCallback(byte kind) {
        this.kind = kind;
    }
}
