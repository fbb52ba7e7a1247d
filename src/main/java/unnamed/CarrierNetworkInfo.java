/*
 * Writes carrier and network details into a Bundle. The carrier name is written only when
 * non-empty and the count only when it is not -2. Network state and metering go into a nested
 * "network" bundle under "device".
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class CarrierNetworkInfo implements BundleWriter {
    public final String carrierName;
    public final int count;
    public final int signalStrength;
    public final boolean metered;
    public final int networkState;
    public final int signalLevel;
    public CarrierNetworkInfo(String carrierName, int count, int signalStrength, int signalLevel, boolean metered, int networkState) {
        this.carrierName = carrierName;
        this.count = count;
        this.signalStrength = signalStrength;
        this.signalLevel = signalLevel;
        this.metered = metered;
        this.networkState = networkState;
    }

    @Override
    public final void write(Object objectId) {
        Bundle bundle = (Bundle) objectId;
        Checks.putStringIf(bundle, "carrier", this.carrierName, !TextUtils.isEmpty(this.carrierName));
        // -2 marks a count that should be left out of the bundle.
        Checks.putIntIf(bundle, "cnt", this.count, this.count != -2);
        bundle.putInt("", this.signalStrength);
        bundle.putInt("", this.signalLevel);
        // Existing "device" and "network" bundles are reused if present and put back, so keys
        // already stored in them are kept.
        Bundle device = Checks.getOrCreateBundle("device", bundle);
        bundle.putBundle("device", device);
        Bundle network = Checks.getOrCreateBundle("network", device);
        device.putBundle("network", network);
        network.putInt("active_network_state", this.networkState);
        network.putBoolean("active_network_metered", this.metered);
    }
}
