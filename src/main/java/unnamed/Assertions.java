package unnamed;

/**
 * Checks of values that must be present.
 */
public final class Assertions {
    private Assertions() {
    }

    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    /** Fails with the message when the condition does not hold. */
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /** Fails when the state does not hold. */
    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    /** Ties a dialog to the activity that shows it, before it is shown. */
    public static void styleDialog(android.app.Activity activity, android.app.Dialog dialog) {
        dialog.setOwnerActivity(activity);
    }
}
