package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/** A remote service that takes one command, sent by ServiceBinderProxy. */
public interface CommandApi extends IInterface {
    void sendCommand() throws RemoteException;
}
