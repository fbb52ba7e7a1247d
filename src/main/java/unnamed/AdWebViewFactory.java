package unnamed;

import android.content.Context;

/**
 * Builds the web views that show web ads and consent pages.
 */
public final class AdWebViewFactory {
    public static AdWebViewView newWebView(Context context, PlaybackState2 size, String baseUrl, boolean transparent,
                                           boolean mraid, AdEventDispatcher dispatcher, Object webViewClient,
                                           HeaderSource headers, Object options, PlayerSettings settings,
                                           AdExtras extras, Object listener, Object extraListener,
                                           AdContentInfo contentInfo, AdRequestMeta requestMeta, AdPolicy policy) {
        AdWebViewView webView = new AdWebViewView(context);
        webView.setBackgroundColor(transparent ? 0 : -1);
        return webView;
    }
}
