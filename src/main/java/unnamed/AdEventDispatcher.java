package unnamed;

/**
 * Receives the events of an ad web view.
 */
public class AdEventDispatcher {
    public AdEventDispatcher() {
    }
}
