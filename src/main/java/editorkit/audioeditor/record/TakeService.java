/*
 * Promotes itself to a foreground service, with the microphone type where the platform has it, on
 * every start command, and shows a low-importance notification that reopens the editor activity.
 * onStartCommand builds the notification and its channel first, then picks the foreground call for
 * the running API level. If the start is refused, the service keeps running without foreground
 * state.
 */
package editorkit.audioeditor.record;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import androidx.core.app.NotificationCompat;

import unnamed.ForegroundServices;
import unnamed.NotificationChannels;

/** Foreground service that shows a low-importance take-mode notification. */
public final class TakeService extends Service {

    private static final int NOTIFICATION_ID = 31310;
    private static final String CHANNEL_ID = "audioeditor_take";
    private static final int REQUEST_CODE = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            var notification = buildNotification();
            // The microphone type exists from API 30; below that no type is passed.
            int types = Build.VERSION.SDK_INT >= 30 ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE : 0;
            if (Build.VERSION.SDK_INT >= 34) ForegroundServices.startForegroundApi34(this, NOTIFICATION_ID, notification, types);
            else if (Build.VERSION.SDK_INT >= 29) ForegroundServices.startForegroundApi29(this, NOTIFICATION_ID, notification, types);
            else startForeground(NOTIFICATION_ID, notification);
        } catch (RuntimeException e) {
            // Foreground start refused: continue without foreground state.
        }
        // Not sticky: if the process is killed, the system does not restart the service on its
        // own.
        return START_NOT_STICKY;
    }

    public Notification buildNotification() {
        // Notification channels exist from API 26. Creating a channel again with the same ID keeps
        // the user's settings, so repeating it on every build does not reset them.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.prepare();
            var channel = new NotificationChannel(CHANNEL_ID, getString(R.string.take_mode), NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // Tapping the notification brings the existing editor activity to the front instead of
        // stacking a new one. FLAG_IMMUTABLE is required for pending intents from API 31.
        var intent = PendingIntent.getActivity(this, REQUEST_CODE,
                new Intent(this, AudioTimelineEditorActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        var builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(2131230994);
        builder.setContentTitle(getString(R.string.take_mode));
        builder.setContentIntent(intent);
        builder.setOngoing(true);
        builder.setSilent(true);
        return builder.build();
    }

}
