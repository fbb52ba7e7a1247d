/*
 * Ad banner view that rejects a null context, checked after the base view is built.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.BaseAdView;

public final class ContextBanner extends BaseAdView {
    public ContextBanner(Context context) {
        super(context);
        ChannelUtils.checkNotNull("Context cannot be null", context);
    }
}
