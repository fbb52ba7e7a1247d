/*
 * Thin static wrappers, each forwarding to one newer Android platform call on an object the caller
 * passes in, so the rest of the code reaches these APIs through one class. No method has logic
 * beyond fixing an argument, and each return value is the platform's own result.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.app.ActivityOptions;
import android.app.BroadcastOptions;
import android.app.job.JobScheduler;
import android.view.SurfaceControl;

public abstract class ApiCompat {
   public static void setBackgroundStartMode(ActivityOptions activityOptions, int mode) {
      activityOptions.setPendingIntentBackgroundActivityStartMode(mode);
   }

   public static ActivityOptions withBackgroundStartIfAllowed(ActivityOptions activityOptions) {
      return activityOptions.setPendingIntentBackgroundActivityStartMode(3);
   }

   public static ActivityOptions withBackgroundStartAllowed(ActivityOptions activityOptions) {
      return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
   }

   public static JobScheduler forWorkNamespace(JobScheduler jobScheduler) {
      // Returns a scheduler scoped to the namespace used by the WorkManager system job scheduler.
      return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
   }

   public static void setExtendedBrightness(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
      // Passes 1.0 as the current buffer ratio and 10.0 as the desired ratio for the given
      // surface.
      transaction.setExtendedRangeBrightness(surfaceControl, 1.0f, 10.0f);
   }

   public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
      return new GetTopicsRequest.Builder();
   }

   public static BroadcastOptions withShareIdentity(BroadcastOptions broadcastOptions) {
      return broadcastOptions.setShareIdentityEnabled(true);
   }
}
