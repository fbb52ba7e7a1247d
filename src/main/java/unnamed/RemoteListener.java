/*
 * Binder interface through which a remote side receives an update callback.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteListener extends IInterface {
    void onResultUpdate(UpdateCallback accepter);
}
