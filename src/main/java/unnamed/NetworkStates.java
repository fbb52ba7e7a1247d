package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Reads the device's network state from the ConnectivityManager. */
public final class NetworkStates {
    private NetworkStates() {
    }

    /**
     * The active network's state; connected comes from the default-network callback (false: no
     * default network), the rest from the active network's capabilities.
     */
    public static NetworkState read(ConnectivityManager manager, boolean connected) {
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network != null ? manager.getNetworkCapabilities(network) : null;
        boolean validated = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        boolean notRoaming = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
        return new NetworkState(connected, validated, manager.isActiveNetworkMetered(), notRoaming, false);
    }
}
