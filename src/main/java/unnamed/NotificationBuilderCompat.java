/*
 * Notification helpers for API 26 and above.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

public final class NotificationBuilderCompat {
    private NotificationBuilderCompat() {
    }

    /** A builder that posts to the given channel. */
    public static Notification.Builder create(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
