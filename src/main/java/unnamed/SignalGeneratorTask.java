/*
 * Obtains an ads signal generator in one of two ways. `createWithRunner` asks a given
 * `SignalRunner` directly. `createSignals` loads a dynamite module by class name, adapts its
 * binder to a `SignalCreator` (a local object or a proxy) and calls it, returning null on any
 * failure.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class SignalGeneratorTask extends BaseSignalTask {
   public final Context context;
   public final SignalParams params;

   @Override
   public final Object createWithRunner(SignalRunner service) {
      MediaViewHolder wrapper = new MediaViewHolder(this.context);
      return service.generateSignals(wrapper, this.params, 263305000);
   }

   @Override
   public final Object createSignals() {
      Context context = this.context;
      MediaViewHolder wrapper = new MediaViewHolder(context);

      try {
         SignalCreator creator;
         try {
            IBinder binder = (IBinder) ClockSource.getLoader(context).loadModule("com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl");
            // read for its side effect of initializing the stub class
            int stubToken = SignalCreatorStub.stubToken;
            // A null binder leaves `creator` null; the later call then throws
            // `NullPointerException`, which is caught and yields null.
            if (binder == null) {
               creator = null;
            } else {
               IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
               // `queryLocalInterface` returns the in-process implementation when one exists;
               // otherwise a proxy forwards calls across the binder.
               creator = local instanceof SignalCreator ? (SignalCreator) local
                     : new SignalCreatorProxy(binder, "com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator", (byte) 4);
            }
         } catch (Exception loadError) {
            // Load failures are wrapped in `SignalException` so that the outer catch handles them
            // together with remote and null errors.
            throw new SignalException(loadError);
         }

         return creator.createSignalGenerator(wrapper, this.params);
      } catch (SignalException | RemoteException | NullPointerException e) {
         return null;
      }
   }

   public SignalGeneratorTask(TaskHost host, Context context, SignalParams params) {
      this.context = context;
      this.params = params;
   }
}
