/*
 * Binder proxy for `RemoteService`; binder, descriptor and kind byte all go to `BaseBinderProxy`.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends BaseBinderProxy implements RemoteService {
   public RemoteBinderProxy(IBinder binder, String descriptor, byte kind) {
      super(binder, descriptor, kind);
   }
}
