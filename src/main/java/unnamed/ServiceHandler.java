package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mp3.cutter.ringtone.maker.trimmer.act.fltService;

/**
 * Main-thread handler of the floating player (kind 4): message 1 refreshes its progress and queues
 * the next refresh after the delay updateProgress returns.
 */
public final class ServiceHandler extends Handler {
    public final Object target;
    public final byte kind;

    public ServiceHandler(fltService service, Looper looper, byte kind) {
        super(looper);
        this.target = service;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind == 4 && msg.what == 1) {
            fltService service = (fltService) target;
            long delay = service.updateProgress();
            if (service.player != null && service.player.isPlaying()) {
                Message next = obtainMessage(1);
                removeMessages(1);
                sendMessageDelayed(next, delay);
            }
        }
    }
}
