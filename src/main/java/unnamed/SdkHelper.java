/*
 * Thin static wrappers around newer platform APIs, so the caller must check the SDK level first.
 * They read extension versions, fetch the latest process exit reason and set or clear the light
 * status bar flag.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.IBinder;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class SdkHelper {

    /**
     * Queries the extension version tracked for API level 34.
     */
    public static int getExtension34Version() {
        return SdkExtensions.getExtensionVersion(34);
    }

    public static int getExtension30Version() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static List getProcessExitReasons(ActivityManager activityManager, String processName) {
        // Process id 0 matches any process, and a limit of 1 returns at most the newest record, so
        // the list has zero or one entry.
        return activityManager.getHistoricalProcessExitReasons(processName, 0, 1);
    }

    public static void getMaxIpcSizeBytes() {
        IBinder.getSuggestedMaxIpcSizeBytes();
    }

    public static void clearSystemBarsAppearance(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // Passing 8 as both appearance and mask turns on light status bars and leaves other
        // appearance flags as they are.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // Mask 8 with value 0 clears only the light status bar flag.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }


}
