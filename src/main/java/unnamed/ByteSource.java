package unnamed;

/** Bytes read from the start of an array. */
public class ByteSource {
    public final byte[] data;
    public int position;

    public ByteSource(byte[] data) {
        this.data = data;
    }
}
