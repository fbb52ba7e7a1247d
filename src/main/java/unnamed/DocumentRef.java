package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * A document under a granted storage tree: the context to reach its provider and its uri.
 */
public class DocumentRef {
    public final Context context;
    public Uri uri;

    public DocumentRef(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }
}
