package unnamed;

/**
 * The request data an ad web view is built for.
 */
public class AdRequestMeta {
    public AdRequestMeta() {
    }
}
