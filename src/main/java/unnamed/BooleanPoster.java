package unnamed;

import android.os.Handler;

/**
 * Posts a boolean to the owner's handler as message 1.
 */
public final class BooleanPoster implements BooleanCallback {
    public final HandlerHost service;

    public BooleanPoster(HandlerHost service) {
        this.service = service;
    }

    @Override
    public void postBoolean(boolean captured) {
        Handler handler = service.handler;
        handler.sendMessage(handler.obtainMessage(1, captured));
    }
}
