package unnamed;

/**
 * The ad SDK's flag keys, each standing for its default value.
 */
public final class FlagKeys {
    private FlagKeys() {
    }

    /** Whether ad views record the touch-down event of a click. */
    public static final Object captureTouchDown = Boolean.FALSE;
    public static final Object rejectJsReferences = Boolean.FALSE;
}
