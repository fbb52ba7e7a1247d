package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** The network constraint on API 28 and above, read from ConnectivityManager's active network. */
public final class NetworkRequestController extends ConstraintController {
    public final ConnectivityManager connectivityManager;

    public NetworkRequestController(ConnectivityManager connectivityManager) {
        super(1 << 5);
        this.connectivityManager = connectivityManager;
    }

    @Override
    public boolean isMet() {
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
