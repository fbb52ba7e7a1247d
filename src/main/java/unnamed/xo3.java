package unnamed;

/** The handler of a JavaScript engine's /requestReload message. */
public final class xo3 {
    public final JsEngineLoadRequest request;
    public final JavascriptEngine engine;
    public final ReloadHandlerHolder reloader;

    public xo3(JsEngineLoadRequest request, JavascriptEngine engine, ReloadHandlerHolder reloader) {
        this.request = request;
        this.engine = engine;
        this.reloader = reloader;
    }
}
