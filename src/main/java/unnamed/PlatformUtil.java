package unnamed;

import android.os.Build;

/** Facts about the device the player reports with its errors and logs. */
public final class PlatformUtil {
    /** Device, model, manufacturer and API level, e.g. "generic, Pixel 7, Google, 35". */
    public static final String DEVICE_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private PlatformUtil() {
    }
}
