package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The ads main-thread handler, l. */
public final class AdsMainHandler {
    public static final Handler l = new Handler(Looper.getMainLooper());
}
