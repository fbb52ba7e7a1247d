package unnamed;

import android.content.Context;

/**
 * What a queued ad load runs with: the application context.
 */
public final class RequestContext {
    public final Context context;

    public RequestContext(Context context) {
        this.context = context;
    }
}
