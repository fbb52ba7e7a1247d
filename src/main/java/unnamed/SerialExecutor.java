/*
 * Runs submitted work one task at a time on a single pooled thread, fed by an unbounded FIFO
 * queue. The thread is allowed to exit after 30 seconds idle.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class SerialExecutor implements Executor {

   public final ThreadPoolExecutor executor;

   public final AtomicInteger threadCounter = new AtomicInteger(1);

   /**
    * Holds null until something replaces it, and while it does every call is queued, since the
    * current thread is never null.
    */
   public WeakReference currentThread = new WeakReference<>(null);

   public SerialExecutor() {
      WorkerThreadFactory threadFactory = new WorkerThreadFactory(this, (byte) 0);
      LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
      TimeUnit unit = TimeUnit.SECONDS;
      this.executor = new ThreadPoolExecutor(1, 1, 30L, unit, queue, threadFactory);
      this.executor.allowCoreThreadTimeOut(true);
   }

   @Override
   public final void execute(Runnable runnable) {
      // Runs inline when already on the executor's own thread.
      if (Thread.currentThread() == this.currentThread.get()) {
         // A task that submits more work therefore runs it immediately, nested inside itself,
         // instead of after it.
         runnable.run();
      } else {
         this.executor.execute(runnable);
      }
   }
}
