package unnamed;

/**
 * Direct byte-array access for the proto encoder: e tells whether the fast path is on (it is not:
 * no Unsafe is used), c writes a byte at an offset from f, the offset of an array's first byte.
 */
public final class ProtoByteArrayAccess {
    public static final boolean e = false;
    public static final long f = 0L;
    public static final Accessor c = new Accessor();

    public static final class Accessor {
        public void p(long offset, Object array, byte value) {
            ((byte[]) array)[(int) offset] = value;
        }
    }
}
