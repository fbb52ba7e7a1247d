package unnamed;

import java.util.List;

/** A network response handed back by performRequest: status, body, whether it was a 304, headers. */
public final class NetResponse {
    public final int statusCode;
    public final byte[] data;
    public final boolean notModified;
    public final List headers;

    public NetResponse(int statusCode, byte[] data, boolean notModified, List headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.notModified = notModified;
        this.headers = headers;
    }
}
