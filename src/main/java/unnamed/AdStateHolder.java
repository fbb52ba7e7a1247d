package unnamed;

/**
 * Holds the state of the consent and ad components.
 */
public class AdStateHolder {
    public AdStateHolder() {
    }
}
