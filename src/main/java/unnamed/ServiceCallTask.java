package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * Captures the arguments of one endpoint delivery so the call can be run later by whatever thread
 * or handler executes this Runnable.
 */
public final class ServiceCallTask implements Runnable {
   public final boolean flag;
   public final ServiceHost host;
   public final int callbackId;
   public final Bundle extras;
   public final Uri uri;

   public ServiceCallTask(ServiceHost host, int i, Uri uri, boolean flag, Bundle extras) {
      this.host = host;
      this.callbackId = i;
      this.uri = uri;
      this.flag = flag;
      this.extras = extras;
   }

   @Override
   public final void run() {
      // Forwards the saved values unchanged, so they are read at run time, not when the task is
      // created.
      this.host.endpoint.deliver(this.callbackId, this.uri, this.flag, this.extras);
   }
}
