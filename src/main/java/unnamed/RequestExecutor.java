/*
 * Runs request work off the calling thread and performs HTTP exchanges. sendRequest wraps a
 * RequestTask queued on the executor in a ListenableFuture whose completer the task receives.
 * execute opens an HttpURLConnection, applies timeouts and headers, and returns the status,
 * headers, length and body stream as a RawResponse.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java.util.concurrent.ExecutorService;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class RequestExecutor {
    public final String assetHost;
    public final ExecutorService executor;
    public final long timeoutMs;

    public RequestExecutor(ExecutorService executorService, String requestUrl, long timeoutMillis) {
        executor = executorService;
        assetHost = requestUrl;
        timeoutMs = timeoutMillis;
    }

    /**
     * Sends requestBytes to the asset host on the executor; the future completes with the
     * response body, or fails with the error of the send.
     */
    public final ListenableFuture<Object> sendRequest(String accountId, boolean authenticated, byte[] requestBytes, String region) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            executor.execute(new RequestTask(this, accountId, completer, authenticated, region, requestBytes));
            // The returned object only labels the future in its toString for debugging.
            return "";
        });
    }

    /** Sends the request as a GET with the given extra headers over HttpURLConnection. */
    public static RawResponse execute(NetRequest request, Map headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        // The same retryTiming timeout, in milliseconds, bounds both connecting and each read.
        connection.setConnectTimeout(request.retryTiming.timeout);
        connection.setReadTimeout(request.retryTiming.timeout);
        connection.setUseCaches(false);
        for (Map.Entry header : (Set<Map.Entry>) headers.entrySet()) {
            connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
        }
        int statusCode = connection.getResponseCode();
        // getResponseCode returns -1 when the response is not valid HTTP.
        if (statusCode == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        ArrayList headerList = new ArrayList<>();
        // The status line has a null key and is skipped; a header with several values yields one
        // HeaderPair per value.
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                for (String value : header.getValue()) {
                    headerList.add(new HeaderPair(header.getKey(), value));
                }
            }
        }
        // These statuses carry no body, so the connection is closed and the response has length -1
        // and a null stream; a 304, for example, returns here.
        if (statusCode == 204 || statusCode == 304 || (statusCode >= 100 && statusCode < 200)) {
            connection.disconnect();
            return new RawResponse(statusCode, headerList, -1, null);
        }
        InputStream content;
        try {
            content = connection.getInputStream();
        } catch (IOException e) {
            content = connection.getErrorStream();
        }
        // The connection stays open because the returned stream still reads from it;
        // getContentLength is -1 when the length is unknown.
        return new RawResponse(statusCode, headerList, connection.getContentLength(), content);
    }
}
