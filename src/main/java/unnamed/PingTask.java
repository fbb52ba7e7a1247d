package unnamed;

import java.util.concurrent.Callable;

/** Sends one ping attempt for a URL through the helper (kind 1: right away, kind 0: after a delay). */
public final class PingTask implements Callable<Object> {
    public final ServiceHelper helper;
    public final String url;
    public final byte kind;

    public PingTask(ServiceHelper helper, String url, byte kind) {
        this.helper = helper;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return helper.getSignal(url);
    }
}
