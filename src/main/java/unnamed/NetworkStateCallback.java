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
}
