package unnamed;

import android.content.Context;

/** A request to load a JavaScript engine: b is the context, c the script path or page, d the version. */
public final class JsEngineLoadRequest {
    public Context b;
    public String c;
    public AdsVersionInfo d;
}
