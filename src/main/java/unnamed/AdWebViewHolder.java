package unnamed;

import android.view.View;
import android.webkit.WebView;

/** An ads web view: Y gives the view, k0 its client, whose A holds the load listener. */
public final class AdWebViewHolder {
    public final WebView view;
    public final Client client = new Client();

    public AdWebViewHolder(WebView view) {
        this.view = view;
    }

    public View Y() {
        return view;
    }

    public Client k0() {
        return client;
    }

    public static final class Client {
        public Object A;
    }
}
