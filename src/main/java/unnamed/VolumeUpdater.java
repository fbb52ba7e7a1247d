/*
 * Applies a new volume. The value is stored on the controller's shared state, and the default
 * registry is installed if none is set. Then setDeviceVolume is sent through JsBridge, with the
 * volume and the view's name, to each web view in the registry.
 */
package unnamed;

import android.webkit.WebView;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class VolumeUpdater implements Runnable {

    public final float volume;

    public final VolumeOwner holder;

    public VolumeUpdater(VolumeOwner holder, float volume) {
        this.volume = volume;
        this.holder = holder;
    }

    @Override
    public final void run() {
        VolumeState state = ((VolumeController) this.holder.controller).state;

        float current;
        VolumeRegistry registry;
        Collection targets;
        float sent;
        state.volume = current = this.volume;
        registry = state.registry;
        if (registry == null) {
            registry = VolumeRegistry.DEFAULT;
            state.registry = registry;
        }

        // The loop walks a read-only view of the registry's views rather than a copy.
        targets = Collections.unmodifiableCollection(registry.views);
        sent = this.volume;

        Iterator iterator = targets.iterator();

        while (iterator.hasNext()) {
            VolumeTarget target = (VolumeTarget) iterator.next();
            JsBridge bridge = JsBridge.INSTANCE;
            WebViewHolder webViewHolder = target.holder;
            WebView webView = webViewHolder.getWebView();
            String name = webViewHolder.name;
            Object[] args = new Object[]{Float.valueOf(sent), name};
            bridge.invoke(webView, "setDeviceVolume", args);
            // sent starts as this.volume and is reset to current, which holds the same value, so
            // every view gets the same volume.
            sent = current;
        }

    }
}
