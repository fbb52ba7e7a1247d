/*
 * Reports network state to a SourceKey. compute combines the ConnectivityManager's view with the
 * connected flag. start and stop register and unregister one default-network callback, which is
 * created once at construction. connected is volatile, so a write from one thread is seen by
 * compute on another.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkStateTracker extends SourceKey {
    public final Object lock;
    public volatile boolean connected;
    public final ConnectivityManager connectivityManager;
    public final NetworkStateCallback networkCallback;

    public NetworkStateTracker(Context context, ServiceHelper serviceHelper) {
        super(context, serviceHelper);
        Object systemService = this.appContext.getSystemService("connectivity");
        // getClass() throws when the connectivity service is unavailable, so construction fails
        // early instead of storing null.
        systemService.getClass();
        this.connectivityManager = (ConnectivityManager) systemService;
        this.lock = new Object();
        this.networkCallback = new NetworkStateCallback(this, (byte) 1);
    }

    @Override // unnamed.SourceKey
    public final Object compute() {
        return NetworkStates.read(this.connectivityManager, this.connected);
    }

    @Override // unnamed.SourceKey
    public final void start() {
        try {
            LooperFactory.get().getClass();
            // registerDefaultNetworkCallback throws SecurityException without network-state
            // permission. That case and IllegalArgumentException are caught, so start returns
            // normally and simply receives no callbacks.
            this.connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
        } catch (IllegalArgumentException e) {
            LooperFactory.get().getClass();
        } catch (SecurityException e) {
            LooperFactory.get().getClass();
        }
    }

    @Override // unnamed.SourceKey
    public final void stop() {
        try {
            LooperFactory.get().getClass();
            // unregisterNetworkCallback throws IllegalArgumentException for a callback that is not
            // registered, which happens if stop runs before start or twice. That exception and
            // SecurityException are caught here.
            this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
        } catch (IllegalArgumentException e) {
            LooperFactory.get().getClass();
        } catch (SecurityException e) {
            LooperFactory.get().getClass();
        }
    }
}
