/*
 * Binder proxy with one call: it sends a request with no arguments under transaction code 4 and
 * reads an object wrapper from the reply.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class SessionProxy extends BaseProxy implements ResourceOwner {
    public SessionProxy(IBinder iBinder, String descriptor, byte b) {
        super(iBinder, descriptor, b);
    }

    @Override
    public final IObjectWrapper getSession() {
        return Appender.readWrapper(transactAndRead(obtainParcel(), 4));
    }
}
