package unnamed;

/** Hands a web view's load events to a listener. */
public final class WebViewLoadForwarder {
    public final JsEngineLoadListener listener;
    public final byte kind;

    public WebViewLoadForwarder(JsEngineLoadListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }
}
