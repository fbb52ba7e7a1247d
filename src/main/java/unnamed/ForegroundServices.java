package unnamed;

import android.app.Notification;
import android.app.Service;

/**
 * Starts a service in the foreground with a foreground service type (API 29 and later).
 */
public final class ForegroundServices {
    private ForegroundServices() {
    }

    public static void startForegroundApi34(Service service, int id, Notification notification, int types) {
        service.startForeground(id, notification, types);
    }

    public static void startForegroundApi29(Service service, int id, Notification notification, int types) {
        service.startForeground(id, notification, types);
    }
}
