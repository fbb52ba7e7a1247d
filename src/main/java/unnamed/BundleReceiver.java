package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/** Receives the measurement service's answer as a bundle (the bytes or list under "r"). */
public interface BundleReceiver {
    void onBundle(Bundle bundle) throws RemoteException;
}
