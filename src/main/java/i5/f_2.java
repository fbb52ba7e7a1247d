package i5;

/**
 * Immutable bytes; n caches the UTF-8 text the bytes were made from, when known.
 */
public final class f_2 {
    public final byte[] data;
    public transient String n;

    public f_2(byte[] data) {
        this.data = data;
    }
}
