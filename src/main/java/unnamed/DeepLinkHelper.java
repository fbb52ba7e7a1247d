package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/** Checks, reads and keeps the deferred deep link the measurement service fetched. */
public final class DeepLinkHelper {
    /** Campaign parameters of a link and the names they are logged under. */
    private static final String[][] CAMPAIGN_PARAMS = {
            {"utm_campaign", "campaign"}, {"utm_source", "source"}, {"utm_medium", "medium"},
            {"utm_term", "term"}, {"utm_content", "content"}, {"utm_id", "campaign_id"}};
    /** Click ids, taken from validated links only. */
    private static final String[] CLICK_IDS = {"gclid", "gbraid"};

    private final ServiceContainer container;

    public DeepLinkHelper(ServiceContainer container) {
        this.container = container;
    }

    /** A link is valid when it is not empty and an activity of this app opens it. */
    public boolean validateDeepLink(String deepLink) {
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.setPackage(container.context.getPackageName());
        return container.context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /** Ad parameters may be logged only while ad storage is granted. */
    public static boolean isEligible(ConsentState consent) {
        return consent != null && consent.adStorage;
    }

    /** Copies the link's campaign parameters (and, for a validated link, its click ids) not yet in params. */
    public void addUriParams(Bundle params, Uri uri, boolean validated) {
        if (uri == null || uri.isOpaque()) {
            return;
        }
        for (String[] param : CAMPAIGN_PARAMS) {
            putIfAbsent(params, param[1], uri.getQueryParameter(param[0]));
        }
        if (validated) {
            for (String clickId : CLICK_IDS) {
                putIfAbsent(params, clickId, uri.getQueryParameter(clickId));
            }
        }
    }

    private static void putIfAbsent(Bundle params, String key, String value) {
        if (!TextUtils.isEmpty(value) && !params.containsKey(key)) {
            params.putString(key, value);
        }
    }

    /** Keeps the link and the time it was made, for the app to read on its first start. */
    public void saveDeepLink(String deepLink, double timestamp) {
        container.storage.prefs.edit()
                .putString("deeplink", deepLink)
                .putLong("timestamp", Double.doubleToRawLongBits(timestamp))
                .apply();
    }
}
