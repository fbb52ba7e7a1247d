package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends BaseProxy {
    public RemoteServiceProxy(IBinder iBinder, String interfaceToken, byte variant) {
        super(iBinder, interfaceToken, variant);
    }
}
