package unnamed;

/** A byte source limited to `length` bytes, layered over the source it was made for. */
public final class BoundedSource implements Attachable {
    public final ByteSource bytes;
    public final int length;
    public final Attachable upstream;

    public BoundedSource(ByteSource bytes, int length, Attachable upstream) {
        this.bytes = bytes;
        this.length = length;
        this.upstream = upstream;
    }
}
