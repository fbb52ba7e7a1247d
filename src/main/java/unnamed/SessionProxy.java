package unnamed;

import android.os.IBinder;

public final class SessionProxy extends BaseProxy implements ResourceOwner {
    public SessionProxy(IBinder iBinder, String descriptor, byte b) {
        super(iBinder, descriptor, b);
    }

    @Override
    public final ObjectWrapper getSession() {
        return Appender.readWrapper(transactAndRead(obtainParcel(), 4));
    }
}
