package unnamed;

/** Loads an HTML page into an engine's web view. */
public final class EngineHtmlLoadTask implements Runnable {
    public final JavascriptEngine engine;
    public final String html;
    public final byte kind;

    public EngineHtmlLoadTask(JavascriptEngine engine, String html, byte kind) {
        this.engine = engine;
        this.html = html;
        this.kind = kind;
    }

    @Override
    public void run() {
        engine.t.view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
