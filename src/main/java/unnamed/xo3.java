package unnamed;

/** The handler of a JavaScript engine's /requestReload message. */
public final class xo3 {
    public final JsEngineLoadRequest request;
    public final uo3 engine;
    public final ReloadHandlerHolder reloader;

    public xo3(JsEngineLoadRequest request, uo3 engine, ReloadHandlerHolder reloader) {
        this.request = request;
        this.engine = engine;
        this.reloader = reloader;
    }
}
