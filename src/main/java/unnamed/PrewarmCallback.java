/*
 * Binder callback stub that unmarshals incoming transactions. When the prewarm flag in the shared
 * config is on, it reports each start or finish event to a PrewarmTracker, together with the label
 * and start time given at construction.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public final class PrewarmCallback extends StubBase implements PrewarmInterface {
   public final String tag;
   public final long startTime;
   public final PrewarmTracker listener;

   public PrewarmCallback(PrewarmTracker tracker, String providerLabel, long startTimeMs) {
      super("com.google.android.gms.ads.internal.client.hsdp.IHsdpPrewarmServiceCallback");
      this.tag = providerLabel;
      this.startTime = startTimeMs;
      this.listener = tracker;
   }

   @Override
   public final void onPrewarmStarted(Bundle bundle) {
      FlagKey flag = FlagKeys.PREWARM_ENABLED;
      if(((Boolean)ConfigHolder.INSTANCE.config.get(flag)).booleanValue()) {
         // Started events are recorded with "0"; finished ones use "1".
         listener.record(this.tag, this.startTime, "0", bundle);
      }

   }

   @Override
   public final void onPrewarmFinished(Bundle bundle) {
      FlagKey flag = FlagKeys.PREWARM_ENABLED;
      if(((Boolean)ConfigHolder.INSTANCE.config.get(flag)).booleanValue()) {
         listener.record(this.tag, this.startTime, "1", bundle);
      }

   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      switch(code) {
      case 1: {
         Bundle bundle = (Bundle)ParcelUtils.readParcelable(data, Bundle.CREATOR);
         ParcelUtils.finishRead(data);
         this.onPrewarmFinished(bundle);
         return true;
      }
      case 2: {
         Bundle bundle = (Bundle)ParcelUtils.readParcelable(data, Bundle.CREATOR);
         ParcelUtils.finishRead(data);
         this.onPrewarmStarted(bundle);
         return true;
      }
      default:
         return false;
      }
   }
}
