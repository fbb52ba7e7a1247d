package unnamed;

/**
 * Supplies the headers of an ad web view's requests.
 */
public class HeaderSource {
    /** The id of the source the headers come from. */
    public String id;

    public HeaderSource() {
    }
}
