package unnamed;

import android.os.Bundle;

/** Generated ad signals: the query string, the extras bundle and the raw request JSON. */
public final class QueryInfoResult {
    public final String query;
    public final Bundle extras;
    public final String request;

    public QueryInfoResult(String query, Bundle extras, String request) {
        this.query = query;
        this.extras = extras;
        this.request = request;
    }
}
