package unnamed;

/** Bytes written as one proto field: u holds them, d gives their count. */
public final class ProtoFieldBytes {
    public final byte[] u;

    public ProtoFieldBytes(byte[] u) {
        this.u = u;
    }

    public int d() {
        return u.length;
    }
}
