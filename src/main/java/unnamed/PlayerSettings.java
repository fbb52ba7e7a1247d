package unnamed;

/**
 * Wraps one value for the component it is handed to.
 */
public final class PlayerSettings {
    public final Object value;

    public PlayerSettings(Object value) {
        this.value = value;
    }
}
