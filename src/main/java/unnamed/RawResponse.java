package unnamed;

import java.util.ArrayList;

/** What the HTTP stack returns: status code, headers, the body stream (or null) and its length. */
public final class RawResponse {
    public final int statusCode;
    public final ArrayList headers;
    public final int contentLength;
    public final Object content;

    public RawResponse(int statusCode, ArrayList headers, int contentLength, Object content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
    }
}
