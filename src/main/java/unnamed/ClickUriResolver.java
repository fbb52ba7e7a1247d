package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

/** Resolves a clicked URI. */
public interface ClickUriResolver {
    Uri a(Uri uri, Context context, WebView view, Object activity);
}
