package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** The not roaming network constraint, read from the network state tracker's connectivity manager. */
public final class NetworkNotRoamingController extends Matcher2 {
    public NetworkNotRoamingController(NetworkStateTracker tracker) {
        super(tracker, 1 << 6);
    }

    @Override
    public boolean isMet() {
        ConnectivityManager manager = ((NetworkStateTracker) tracker).connectivityManager;
        NetworkCapabilities caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
    }
}
