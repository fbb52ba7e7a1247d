package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends BaseBinderProxy implements CommandApi
{
    @Override
    public final void sendCommand() {
        this.transact(this.getCommandCode(), 1);
    }

    public ServiceBinderProxy(final IBinder binder, final String s, final byte b) {
        super(binder, s, b);
    }
}
