package app.saf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.MultiHandler;
import app.scan.MediaScanner;

import java.io.File;

import unnamed.MediaSessionController;
import unnamed.ValueTriple;

/**
 * Waits for the storage-access result ("com.uplayer.SAF_RESULT") of a move that lacked access,
 * then unregisters itself and runs the move again (the triple holds the handler, the task and the
 * file state); still without access the task gets false.
 */
public final class SafResultReceiver extends BroadcastReceiver {
    public final MediaSessionController storage;
    public final LocalBroadcastManager broadcasts;
    public final File target;
    public final ValueTriple pending;

    public SafResultReceiver(MediaSessionController storage, LocalBroadcastManager broadcasts, File target, ValueTriple pending) {
        this.storage = storage;
        this.broadcasts = broadcasts;
        this.target = target;
        this.pending = pending;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        broadcasts.unregisterReceiver(this);
        MediaScanner task = (MediaScanner) pending.second;
        if (storage.hasAccess(target)) {
            ((MultiHandler) pending.first).moveOrCopyFile(task, (MultiHandler) pending.third);
        } else {
            task.scanPath(false, (MultiHandler) pending.third);
        }
    }
}
