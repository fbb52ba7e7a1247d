package unnamed;

/**
 * One request for a clip's proxy video: the view model that asked (owner) and the source file it
 * was asked for, with the source's size at that time.
 */
public final class ProxyRequest {
    public Object owner;
    public String sourcePath;
    public long sourceSize;

    public ProxyRequest(int unused) {
    }
}
