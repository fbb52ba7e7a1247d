package unnamed;

import java.util.ArrayList;

/** The load listener of a JavaScript engine: the request, pending list, start time, callback and engine. */
public final class JsEngineLoadListener {
    public JsEngineLoadRequest b;
    public ArrayList c;
    public long a;
    public JsEngineLoadCallback d;
    public JavascriptEngine e;
}
