/*
 * Holds a request's name, header map, IndexEntry body and ResponseCallback in final fields,
 * assigned as passed with no null checks.
 */
package unnamed;

import java.util.Map;

public final class ParsedRequest {
    public final String name;
    public final Map headers;
    public final IndexEntry body;
    public final ResponseCallback callback;

    public ParsedRequest(String str, Map map, IndexEntry indexEntry, ResponseCallback responseCallback) {
        this.name = str;
        this.headers = map;
        this.body = indexEntry;
        this.callback = responseCallback;
    }
}
