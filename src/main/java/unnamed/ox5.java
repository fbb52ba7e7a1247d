package unnamed;

/** Bytes held by a record entry. */
public final class ox5 {
    public static ByteStringKey u;
    public final byte[] bytes;

    public ox5(byte[] bytes) {
        this.bytes = bytes;
    }
}
