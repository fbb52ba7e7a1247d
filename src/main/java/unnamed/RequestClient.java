package unnamed;

import android.content.Context;

/** A client for one request, bound to the application context. */
public final class RequestClient {
    public final Context context;
    public final HttpRequest request;

    public RequestClient(Context context, HttpRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }
}
