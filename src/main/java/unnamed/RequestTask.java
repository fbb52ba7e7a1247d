package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a request's bytes to the executor's asset host, within its timeout, and completes the
 * completer with the response body; a failed send or an error status fails it.
 */
public final class RequestTask implements Runnable {
    public final RequestExecutor owner;
    public final String accountId;
    public final CallbackToFutureAdapter.Completer<Object> completer;
    public final boolean authenticated;
    public final String region;
    public final byte[] requestBytes;

    public RequestTask(RequestExecutor owner, String accountId, CallbackToFutureAdapter.Completer<Object> completer, boolean authenticated, String region, byte[] requestBytes) {
        this.owner = owner;
        this.accountId = accountId;
        this.completer = completer;
        this.authenticated = authenticated;
        this.region = region;
        this.requestBytes = requestBytes;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(owner.assetHost).openConnection();
            connection.setConnectTimeout((int) owner.timeoutMs);
            connection.setReadTimeout((int) owner.timeoutMs);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(requestBytes);
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("Request failed with status " + status);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    body.write(buffer, 0, read);
                }
            }
            completer.set(body.toByteArray());
        } catch (Throwable t) {
            completer.setException(t);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
