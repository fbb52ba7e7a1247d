package unnamed;

import android.os.DeadObjectException;

/** A client bound to a remote service. */
public interface RemoteConnection {
    Object getService() throws DeadObjectException;
}
