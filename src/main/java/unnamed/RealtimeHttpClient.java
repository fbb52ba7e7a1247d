package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** The realtime config-update endpoint: its URL and the request that opens the update stream. */
public final class RealtimeHttpClient {
    public final String url;
    public final String apiKey;
    public final String appId;
    public final String namespace;

    public RealtimeHttpClient(String url, String apiKey, String appId, String namespace) {
        this.url = url;
        this.apiKey = apiKey;
        this.appId = appId;
        this.namespace = namespace;
    }

    public String getUrl() {
        return url;
    }

    /** Posts the installation id and auth token as the listener's JSON request. */
    public void setRequestParams(HttpURLConnection connection, String installationId, String authToken) throws IOException {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", authToken);
        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/json");
        JSONObject body = new JSONObject();
        try {
            body.put("namespace", namespace);
            body.put("appId", appId);
            body.put("appInstanceId", installationId);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
