package unnamed;

/** Loads a page into an engine's web view: kind 0 the given markup, kind 1 the given address. */
public final class EnginePageLoadTask implements Runnable {
    public final JavascriptEngine engine;
    public final String content;
    public final byte kind;

    public EnginePageLoadTask(JavascriptEngine engine, String content, byte kind) {
        this.engine = engine;
        this.content = content;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            engine.t.view.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } else {
            engine.t.view.loadUrl(content);
        }
    }
}
