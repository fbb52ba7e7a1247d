package unnamed;

/** A connection to the image fetch service: v guards it, w is the bound service, y the pending result. */
public final class ImageFetchConnection {
    public final Object v = new Object();
    public Object w;
    public Object y;
}
