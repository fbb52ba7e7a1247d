package unnamed;

/** Bytes written as one proto field: u holds them, d gives their count. */
public final class qf6 {
    public final byte[] u;

    public qf6(byte[] u) {
        this.u = u;
    }

    public int d() {
        return u.length;
    }
}
