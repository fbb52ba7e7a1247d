package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * A Handler as the player's event code posts through it: messages are obtained from and sent to
 * the wrapped handler.
 */
public final class EventHandler2 {
    public final Handler handler;

    public EventHandler2(Handler handler) {
        this.handler = handler;
    }

    public Message obtainMessage(int what) {
        return handler.obtainMessage(what);
    }

    public boolean sendMessage(Message message) {
        return handler.sendMessage(message);
    }
}
