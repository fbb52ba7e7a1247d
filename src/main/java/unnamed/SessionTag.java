/*
 * Named session tag that, on API 31 and later, carries an AppRepository whose logSessionId is
 * LOG_SESSION_ID_NONE; PRELOAD is a shared tag named "preload".
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.os.Build;

public final class SessionTag {

    public static final SessionTag PRELOAD;

    public final String name;

    public final AppRepository metricsSession;

    static {
        new SessionTag("");
        PRELOAD = new SessionTag("preload");
    }

    public SessionTag(String name) {
        AppRepository session = null;
        this.name = name;
        // LogSessionId exists only from API 31, so on older releases metricsSession stays null.
        if (Build.VERSION.SDK_INT >= 31) {
            session = new AppRepository((byte) 26);
            session.logSessionId = LogSessionId.LOG_SESSION_ID_NONE;
        }
        this.metricsSession = session;
    }
}
