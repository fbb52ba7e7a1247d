package unnamed;

import android.os.IInterface;

/** The binder the remote service answers a request on. */
public interface ResponseCallback extends IInterface {
}
