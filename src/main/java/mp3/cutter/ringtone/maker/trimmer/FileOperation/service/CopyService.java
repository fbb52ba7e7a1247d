/*
 * Started service that records the files named in a copy or move request and stops itself on a
 * close action or when its last client unbinds. Each start command stores its id in startId, and
 * both the close branch and onUnbind stop the service with that id. COPY and MOVE read the same
 * string-list extra of paths and turn it into File objects held in files; neither branch reads or
 * writes file contents.
 */
package mp3.cutter.ringtone.maker.trimmer.FileOperation.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.util.ArrayList;

public class CopyService extends Service {
    public ArrayList files;
    public int startId;

    public CopyService() {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
    }

    @Override
    public final void onRebind(Intent intent) {
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf(startId) stops the service only if this id is the newest start, so a later
        // start keeps it running.
        this.startId = startId;
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                ArrayList<String> paths;
                switch (action) {
                    case "video.player.music.action_close":
                        synchronized (this) {
                            this.stopSelf(this.startId);
                        }
                        break;
                    // Requires a data URI and a FILES extra; a missing one throws
                    // NullPointerException. Each request replaces the previous list.
                    case "com.uplayer.action.COPY":
                        new File(intent.getData().getPath());
                        paths = intent.getStringArrayListExtra("com.uplayer.action.FILES");
                        this.files = new ArrayList();
                        for (String path : paths) {
                            this.files.add(new File(path));
                        }
                        break;
                    case "com.uplayer.action.MOVE":
                        new File(intent.getData().getPath());
                        paths = intent.getStringArrayListExtra("com.uplayer.action.FILES");
                        this.files = new ArrayList();
                        for (String path : paths) {
                            this.files.add(new File(path));
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // 2 is START_NOT_STICKY: the service is not recreated after being killed when no start
        // commands are pending.
        return 2;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        synchronized (this) {
            this.stopSelf(this.startId);
            // Returning true asks the system to call onRebind when clients bind again.
            return true;
        }
    }
}
