package unnamed;

/**
 * Called before a service creates its notification channel. Channels need no setup beyond
 * NotificationManager.createNotificationChannel here, so there is nothing to prepare.
 */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    public static void prepare() {
    }
}
