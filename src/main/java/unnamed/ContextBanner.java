package unnamed;

import android.content.Context;

public final class ContextBanner extends AdHolder {
    public ContextBanner(Context context) {
        super(context);
        ChannelUtils.checkNotNull("Context cannot be null", context);
    }
}
