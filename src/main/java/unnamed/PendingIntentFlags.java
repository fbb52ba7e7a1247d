package unnamed;

import android.app.PendingIntent;
import android.os.Build;

/**
 * {@link PendingIntent#FLAG_MUTABLE} on Android 12 and later, 0 before.
 */
public abstract class PendingIntentFlags {

    public static final int MUTABLE_FLAG = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            ? PendingIntent.FLAG_MUTABLE : 0;
}
