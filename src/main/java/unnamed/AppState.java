/*
 * Process-wide start-up state: initialized is set once the app's first screen has loaded its
 * lists, so a recreated folder tab does not scan again on its own.
 */
package unnamed;

public final class AppState {
    public static boolean initialized;

    private AppState() {
    }

    /** Loads this class, so that its static state is in place before it is read. */
    public static void ensureInitialized() {
    }
}
