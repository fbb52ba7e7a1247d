package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/** Receives generated ad signals across the binder: the query, extras and request, or an error message. */
public interface QueryInfoCallback {
    void deliver(String query, Bundle extras, String request) throws RemoteException;

    void onError(String message) throws RemoteException;
}
