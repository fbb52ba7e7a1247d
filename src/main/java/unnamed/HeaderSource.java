package unnamed;

/**
 * Supplies the headers of an ad web view's requests.
 */
public class HeaderSource {
    public HeaderSource() {
    }
}
