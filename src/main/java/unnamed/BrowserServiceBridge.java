package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

/**
 * The platform media browser service a compat service runs through: it shares the compat
 * service's context, and connecting clients get the compat service's root.
 */
public final class BrowserServiceBridge extends MediaBrowserService {
    public final MediaBrowserServiceCompat service;
    public final ServiceHelper impl;

    public BrowserServiceBridge(MediaBrowserServiceCompat service, ServiceHelper impl) {
        this.service = service;
        this.impl = impl;
        attachBaseContext(service);
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        MediaBrowserServiceCompat.BrowserRoot root =
                service.onGetRoot(clientPackageName, clientUid, rootHints == null ? null : new Bundle(rootHints));
        return root == null ? null : new BrowserRoot(root.getRootId(), root.getExtras());
    }

    /** The compat service answers its children through its own session; none are listed here. */
    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        result.sendResult(null);
    }
}
