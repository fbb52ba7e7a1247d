package unnamed;

import java.util.ArrayList;

/** Runs when a JavaScript engine's load time is up: with nothing loaded the load has failed. */
public final class JsEngineLoadTimeout implements Runnable {
    public final JsEngineLoadRequest request;
    public final JsEngineLoadCallback callback;
    public final JavascriptEngine engine;
    public final ArrayList pending;
    public final long startTime;
    public final byte kind;

    public JsEngineLoadTimeout(JsEngineLoadRequest request, JsEngineLoadCallback callback, JavascriptEngine engine, ArrayList pending, long startTime, byte kind) {
        this.request = request;
        this.callback = callback;
        this.engine = engine;
        this.pending = pending;
        this.startTime = startTime;
        this.kind = kind;
    }

    @Override
    public void run() {
        synchronized (pending) {
            if (pending.isEmpty()) {
                callback.x();
            }
        }
    }
}
