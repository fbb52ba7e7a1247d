/*
 * IInterface proxy that passes its binder, descriptor and kind straight to BaseProxy and adds
 * nothing else.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class ServiceProxy3 extends BaseProxy implements IInterface {
    public ServiceProxy3(IBinder binder, String descriptor, byte kind) {
        super(binder, descriptor, kind);
    }
}
