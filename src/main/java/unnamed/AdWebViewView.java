package unnamed;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view for ads whose client reports load errors to a listener.
 */
public class AdWebViewView extends WebView {
    private final Client client = new Client();

    public AdWebViewView(Context context) {
        super(context);
        setWebViewClient(client);
    }

    public Client getClient() {
        return client;
    }

    public static final class Client extends WebViewClient {
        public ErrorCallback listener;

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            ErrorCallback callback = listener;
            if (callback != null) {
                callback.onError(errorCode, description);
            }
        }
    }
}
