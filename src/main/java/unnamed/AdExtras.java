package unnamed;

/**
 * Extra settings of an ad web view; none are set by default.
 */
public class AdExtras {
    public AdExtras() {
    }
}
