package unnamed;

import android.os.IInterface;

/** The bound cache service: its binder proxy and whether reads may fall back to the asset store. */
public final class BinderSource {
    public final IInterface proxy;
    public final boolean fallbackEnabled;

    public BinderSource(IInterface proxy, boolean fallbackEnabled) {
        this.proxy = proxy;
        this.fallbackEnabled = fallbackEnabled;
    }

    public IInterface binder() {
        return proxy;
    }

    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }
}
