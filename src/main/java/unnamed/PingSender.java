package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Sends a ping: a GET of the URL, with extras added as query parameters. */
public final class PingSender {
    public DeliveryStatus send(String url, HashMap<String, String> extras) {
        String target = url;
        if (extras != null && !extras.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            target = builder.build().toString();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                return DeliveryStatus.SUCCESS;
            }
            return code >= 500 || code == 429 ? DeliveryStatus.RETRIABLE_FAILURE : DeliveryStatus.PERMANENT_FAILURE;
        } catch (IOException e) {
            return DeliveryStatus.RETRIABLE_FAILURE;
        } catch (IllegalArgumentException e) {
            return DeliveryStatus.PERMANENT_FAILURE;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
