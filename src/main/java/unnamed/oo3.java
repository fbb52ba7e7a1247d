package unnamed;

/** Hands a web view's load events to a listener. */
public final class oo3 {
    public final JsEngineLoadListener listener;
    public final byte kind;

    public oo3(JsEngineLoadListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }
}
