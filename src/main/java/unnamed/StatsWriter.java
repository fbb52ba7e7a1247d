package unnamed;

import android.os.Build;

/** The platform facts the stats and build-info helpers read. */
public final class StatsWriter {
    private StatsWriter() {
    }

    /** The device's API level. */
    public static int apiLevel() {
        return Build.VERSION.SDK_INT;
    }
}
