/*
 * Abstract Binder base that also implements ServiceInterface and IInterface; STUB_VERSION is
 * always 0.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class RemoteStub extends Binder implements ServiceInterface, IInterface {
    public static final int STUB_VERSION;

    static {
        STUB_VERSION = 0;
    }
}
