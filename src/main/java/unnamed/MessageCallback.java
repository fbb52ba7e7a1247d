package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Kind 0: MediaVideoView's main-thread messages; 34 ends the re-render that follows a change of
 * render mode once its seek has been sent.
 */
public final class MessageCallback implements Handler.Callback {
    public final Object target;
    public final byte kind;

    public MessageCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (kind == 0 && msg.what == 34) {
            MediaVideoView view = (MediaVideoView) target;
            view.needsRerender = false;
            view.pendingSeekPosition = 0;
            return true;
        }
        return false;
    }
}
