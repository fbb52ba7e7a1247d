package unnamed;

import android.content.Context;
import android.webkit.WebView;

/** Creates ads web views. */
public final class JsEngineWebViewFactory {
    public static AdWebViewHolder d(Context context, AdViewSize size, String url, boolean a, boolean b, Object c, Object d, AdsVersionInfo version, Object e, Object f, AdWebViewOptions g, Object h, Object i, Object j, Object k, Object l) {
        return new AdWebViewHolder(new WebView(context));
    }
}
