/*
 * Holds a cancellation cause. The two shared instances are set once when the class loads: both
 * stay null when SyncState.generateCancellationCauses is true, and otherwise each wraps a null
 * cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledResult {
   public static CancelledResult CANCELLED_WITH_STACK;
   public static CancelledResult CANCELLED_NO_STACK;
   public final Throwable cause;

   public CancelledResult(CancellationException cause) {
      this.cause = cause;
   }

   static {
      if (SyncState.generateCancellationCauses) {
         CANCELLED_WITH_STACK = null;
         CANCELLED_NO_STACK = null;
      } else {
         CANCELLED_WITH_STACK = new CancelledResult(null);
         CANCELLED_NO_STACK = new CancelledResult(null);
      }
   }
}
