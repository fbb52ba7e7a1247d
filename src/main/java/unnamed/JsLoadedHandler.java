package unnamed;

/** The handler of a JavaScript engine's /jsLoaded message. */
public final class JsLoadedHandler {
    public final JsEngineLoadRequest request;
    public final long startTime;
    public final JsEngineLoadCallback callback;
    public final JavascriptEngine engine;

    public JsLoadedHandler(JsEngineLoadRequest request, long startTime, JsEngineLoadCallback callback, JavascriptEngine engine) {
        this.request = request;
        this.startTime = startTime;
        this.callback = callback;
        this.engine = engine;
    }
}
