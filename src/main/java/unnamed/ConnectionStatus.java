package unnamed;

import android.app.PendingIntent;

/** The outcome of connecting to a remote service: a status code and, when the user can fix it, a resolution. */
public final class ConnectionStatus {
    public final int statusCode;
    public final PendingIntent resolution;

    public ConnectionStatus(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }
}
