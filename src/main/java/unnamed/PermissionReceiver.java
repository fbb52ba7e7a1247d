package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

/**
 * Waits for the storage-access result ("com.uplayer.SAF_RESULT") of a rename that lacked access,
 * then unregisters itself and runs the rename again (the callback holds the TypedHolder, the
 * client and the rename).
 */
public final class PermissionReceiver extends BroadcastReceiver {
    public final MediaSessionController helper;
    public final LocalBroadcastManager broadcasts;
    public final File target;
    public final ByteHolder callback;

    public PermissionReceiver(MediaSessionController helper, LocalBroadcastManager broadcasts, File target, ByteHolder callback) {
        this.helper = helper;
        this.broadcasts = broadcasts;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        broadcasts.unregisterReceiver(this);
        MediaSessionController client = (MediaSessionController) callback.second;
        if (helper.hasAccess(target)) {
            ((TypedHolder) callback.first).renameFile(client, (TypedHolder) callback.third);
        } else {
            client.complete(false, callback.third);
        }
    }
}
