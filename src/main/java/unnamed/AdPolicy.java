package unnamed;

/**
 * The policy an ad web view is built under.
 */
public class AdPolicy {
    public AdPolicy() {
    }
}
