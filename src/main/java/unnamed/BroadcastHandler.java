package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main-thread handler of the local broadcast manager (a kind-0 ServiceHelper): message 1 delivers
 * every queued broadcast (TypedHolder kind 10: intent, matched receiver records) to receivers
 * that are still registered.
 */
public final class BroadcastHandler extends Handler {
    public final ServiceHelper manager;
    public final byte kind;

    public BroadcastHandler(ServiceHelper manager, Looper looper, byte kind) {
        super(looper);
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            super.handleMessage(msg);
            return;
        }
        while (true) {
            Object[] batch;
            synchronized ((HashMap) manager.primaryRef) {
                ArrayList pending = (ArrayList) manager.tertiaryRef;
                if (pending.isEmpty()) {
                    return;
                }
                batch = pending.toArray();
                pending.clear();
            }
            for (Object item : batch) {
                TypedHolder broadcast = (TypedHolder) item;
                Intent intent = (Intent) broadcast.primary;
                ArrayList receivers = (ArrayList) broadcast.secondary;
                for (int i = 0; i < receivers.size(); i++) {
                    ReceiverRecord record = (ReceiverRecord) receivers.get(i);
                    if (!record.dead) {
                        record.receiver.onReceive((Context) manager.contextRef, intent);
                    }
                }
            }
        }
    }
}
