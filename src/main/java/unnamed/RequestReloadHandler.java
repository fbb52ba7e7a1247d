package unnamed;

/** The handler of a JavaScript engine's /requestReload message. */
public final class RequestReloadHandler {
    public final JsEngineLoadRequest request;
    public final JavascriptEngine engine;
    public final ReloadHandlerHolder reloader;

    public RequestReloadHandler(JsEngineLoadRequest request, JavascriptEngine engine, ReloadHandlerHolder reloader) {
        this.request = request;
        this.engine = engine;
        this.reloader = reloader;
    }
}
