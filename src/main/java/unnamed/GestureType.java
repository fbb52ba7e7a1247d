package unnamed;

/**
 * A motion gesture kind.
 */
public enum GestureType {
    NONE,
    SHAKE,
    FLICK,
}
