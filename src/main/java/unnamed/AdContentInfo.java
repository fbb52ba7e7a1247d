package unnamed;

/**
 * The content information an ad web view is built with.
 */
public class AdContentInfo {
    public AdContentInfo() {
    }
}
