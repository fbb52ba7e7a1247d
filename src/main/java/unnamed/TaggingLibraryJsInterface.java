package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

/**
 * A tagging interface on a web view: a is its context, b the view, c and d rewrite clicked URIs
 * (d where present), i records the clicks.
 */
public final class TaggingLibraryJsInterface {
    public Context a;
    public WebView b;
    public UriRewriter c;
    public ClickUriResolver d;
    public ClickRecorder i;

    public interface UriRewriter {
        Uri b(Uri uri, Context context, WebView view, Object activity);
    }

    public interface ClickRecorder {
        void b(String url, Object a, Object b, Object c);
    }
}
