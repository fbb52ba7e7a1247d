/*
 * Calls permitUnsafeIntentLaunch on a VmPolicy builder and returns it for chaining.
 */
package unnamed;

import android.os.StrictMode;

abstract public class StrictModeHelper {
    public static StrictMode.VmPolicy.Builder allowUnsafeIntents(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
