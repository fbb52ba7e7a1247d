package unnamed;

/**
 * The shared ad services; the web view factory builds ad web views.
 */
public final class AdServices {
    public static final AdServices instance = new AdServices();
    public final AdWebViewFactory webViewFactory = new AdWebViewFactory();
}
