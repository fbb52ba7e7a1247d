package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** The metered (any connected network) network constraint, read from the network state tracker's connectivity manager. */
public final class NetworkMeteredController extends Matcher2 {
    public NetworkMeteredController(NetworkStateTracker tracker) {
        super(tracker, 1 << 7);
    }

    @Override
    public boolean isMet() {
        ConnectivityManager manager = ((NetworkStateTracker) tracker).connectivityManager;
        NetworkCapabilities caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
