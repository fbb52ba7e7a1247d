/*
 * Builds a client around a remote logger that is loaded from a dynamically loaded module. If
 * loading fails with any of the caught exceptions, it falls back to a no-op stub, so
 * loadGassClient does not throw them to its caller.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class GassClient {
   public final RemoteLoggerStub logger;
   public final boolean usesRemote;

   public GassClient(RemoteLoggerStub logger) {
      this.logger = logger;
      this.usesRemote = true;
   }

   public static GassClient loadGassClient(Context context, String value) {
      RemoteLoggerStub remoteLoggerStub;
      try {
         RemoteLoggerStub logger = createClientWrapper(context, value);
         return new GassClient(logger);
      } catch (LoadException | RemoteException | NullPointerException | SecurityException e) {
         remoteLoggerStub = new NoOpRemoteLoggerStub();
         return new GassClient(remoteLoggerStub);
      }
   }

   private static RemoteLoggerStub createClientWrapper(Context context, String value) throws LoadException, RemoteException {
      DynamiteLoader dynamiteLoader;
      try {
         dynamiteLoader = DynamiteLoader.load(context, DynamiteLoader.preferredLoader, "com.google.android.gms.ads.dynamite");
      } catch (Exception e) {
         throw new LoadException(e);
      }

      RemoteLoggerStub logger;
      try {
         IBinder binder = (IBinder)dynamiteLoader.instantiate("com.google.android.gms.gass.internal.clearcut.GassDynamiteClearcutLogger");
         if(binder == null) {
            logger = null;
         } else {
            // When the binder is local and already implements the stub, it is used directly;
            // otherwise calls go through a proxy for the same interface descriptor.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.gass.internal.clearcut.IGassClearcut");
            if(localInterface instanceof RemoteLoggerStub) {
               logger = (RemoteLoggerStub)localInterface;
            } else {
               logger = new GassLoggerProxy(binder, "com.google.android.gms.gass.internal.clearcut.IGassClearcut", (byte)4);
            }
         }
      } catch (Exception e) {
         throw new LoadException(e);
      }

      // The logger receives the context wrapper and the caller's value before it is returned.
      logger.initialize(new MediaViewHolder(context), value);
      return logger;
   }
}
