package unnamed;

/** Bytes held by a record entry. */
public final class ox5 {
    public static mx5 u;
    public final byte[] bytes;

    public ox5(byte[] bytes) {
        this.bytes = bytes;
    }
}
