package unnamed;

import android.net.ConnectivityManager;

/** The default-network callback a bridge registers; kind tells which holder it reports to. */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final Object target;
    public final byte kind;

    public NetworkStateCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 1: the default network came up or changed; the tracker's value is read again. */
    @Override
    public void onCapabilitiesChanged(android.net.Network network, android.net.NetworkCapabilities capabilities) {
        if (kind == 1) {
            NetworkStateTracker tracker = (NetworkStateTracker) target;
            tracker.connected = true;
            tracker.value = tracker.compute();
        }
    }

    /** Kind 1: the default network is gone. */
    @Override
    public void onLost(android.net.Network network) {
        if (kind == 1) {
            NetworkStateTracker tracker = (NetworkStateTracker) target;
            tracker.connected = false;
            tracker.value = tracker.compute();
        }
    }
}
