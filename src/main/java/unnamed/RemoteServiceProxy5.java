/*
 * Binder proxy exposed as an IInterface; its constructor passes the remote binder, interface
 * descriptor and marker byte to BaseProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteServiceProxy5 extends BaseProxy implements IInterface {

    public RemoteServiceProxy5(IBinder remote, String interfaceDescriptor, byte marker) {
        super(remote, interfaceDescriptor, marker);
    }
}
