package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A JavaScript engine: t is its web view, e registers a handler for a message path, f runs a task on the main thread. */
public final class JavascriptEngine {
    public AdWebViewHolder t;
    public final Map<String, Object> handlers = new HashMap<>();

    public void e(String path, Object handler) {
        handlers.put(path, handler);
    }

    public static void f(Runnable task) {
        AdsMainHandler.l.post(task);
    }
}
