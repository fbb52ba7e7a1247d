package unnamed;

/**
 * Times the consent form and ad components.
 */
public class AdTimer {
    public AdTimer() {
    }
}
