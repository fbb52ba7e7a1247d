package unnamed;

import android.os.RemoteException;

/** A request to a remote interface: a is its data, b the interface. */
public final class RemoteRequest {
    public Object a;
    public Remote b;

    public interface Remote {
        void d1(Object request) throws RemoteException;
    }
}
