/*
 * WorkerOutcome that holds a single ListenableWorker.Result exactly as it was passed in.
 */
package unnamed;

import androidx.work.ListenableWorker;

public final class SourceWrapper extends WorkerOutcome {
   public final ListenableWorker.Result source;

   public SourceWrapper(ListenableWorker.Result source) {
      this.source = source;
   }
}
