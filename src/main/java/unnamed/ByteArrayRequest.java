/*
 * A request that sends an optional byte body and headers and turns the response bytes into a
 * String. The charset comes from the Content-Type header. parseNetworkResponse pairs that text
 * with cache data parsed from the response. deliverResponse then logs the body if logging is
 * enabled and hands the text to the listener.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/*
 * A canned request for retrieving the response body at a given URL as a String.
 */
public final class ByteArrayRequest extends BaseRequest {
    public final Map headers;
    public final ConnectionLogger logger;
    public final ResponseListener listener;
    public final byte[] body;
    /**
     * Monitor held while deliverResponse reads the listener.
     */
    public final Object lock = new Object();

    public ByteArrayRequest(RequestQueue requestQueue,int method, String url, ResponseListener listener, PlayerSettings playerSettings,
                            byte[] body,
                            Map headers, ConnectionLogger connectionLogger) {
        super(method, url, playerSettings);
        this.body = body;
        this.headers = headers;
        this.logger = connectionLogger;
        this.listener = listener;
    }

    @Override
    public final Map getHeaders() {
        // Callers get an empty map rather than null when no headers were given.
        return headers == null ? Collections.EMPTY_MAP : headers;
    }

    @Override
    public final byte[] getBody() {
        return body == null ? null : body;
    }

    @Override
    public final PathUtils parseNetworkResponse(NetworkResponse response) {
        String parsed;
        byte[] data = response.data;
        try {
            // Used when the response has no Content-Type header or it has no charset parameter.
            String charset = "ISO-8859-1";
            Map headers = response.headers;
            if (headers != null) {
                String contentType = (String) headers.get("Content-Type");
                if (contentType != null) {
                    // The first segment is the media type, so the scan starts at index 1. For
                    // example, "text/html; charset=UTF-8" yields " charset=UTF-8", which trims and
                    // splits into "charset" and "UTF-8". The key match is case-sensitive.
                    String[] params = contentType.split(";", 0);
                    for (int i = 1; i < params.length; i++) {
                        String[] parts = params[i].trim().split("=", 0);
                        if (parts.length == 2 && parts[0].equals("charset")) {
                            charset = parts[1];
                            break;
                        }
                    }
                }
            }
            parsed = new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            parsed = new String(data);
        }
        return new PathUtils(parsed, Decibels.parseCacheHeaders(response));
    }

    @Override
    public final void deliverResponse(Object response) {
        String text = (String) response;
        // The body is logged only when logging is enabled and the text is non-null, so a null
        // response still reaches the listener.
        if (ConnectionLogger.isEnabled() && text != null) {
            this.logger.log("onNetworkResponseBody", new AppRepository(text.getBytes(), (byte) 19));
        }
        ResponseSink sink;
        synchronized (this.lock) {
            sink = this.listener;
        }
        sink.onResponse(text);
    }

}
