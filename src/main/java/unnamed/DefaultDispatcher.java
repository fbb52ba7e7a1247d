/*
 * Provides the process-wide default coroutine dispatcher, backed by one TaskScheduler that the
 * static initializer builds from SchedulerSettings. Normal dispatches and yields both go to that
 * scheduler, each with its own fixed mode value. Requests for limited parallelism below the core
 * pool size go to the base class, and closing is refused.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DefaultDispatcher extends SchedulerDispatcherBase {
   public static final DefaultDispatcher INSTANCE;
   public TaskScheduler executor;

   @Override
   public final CoroutineDispatcher limitedParallelism(int parallelism) {
      Checks.checkParallelism(parallelism);
      CoroutineDispatcher dispatcher;
      // A request at or above the core pool size returns this dispatcher unchanged. For example,
      // with corePoolSize 8, limitedParallelism(12) gives this, while 4 goes to the base class.
      if (parallelism >= SchedulerSettings.corePoolSize) {
         dispatcher = this;
         return dispatcher;
      } else {
         dispatcher = super.limitedParallelism(parallelism);
         return dispatcher;
      }
   }

   @Override
   public final Executor getExecutor() {
      return this.executor;
   }

   @Override
   public final void close() {
      throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
   }

   @Override
   public final void dispatch(CoroutineContext context, Runnable task) {
      TaskScheduler.submit(this.executor, task, 6);
   }

   @Override
   public final void dispatchYield(CoroutineContext context, Runnable task) {
      TaskScheduler.submit(this.executor, task, 2);
   }

   @Override
   public final String toString() {
      return "Dispatchers.Default";
   }

   static {
      int corePoolSize = SchedulerSettings.corePoolSize;
      int maxPoolSize = SchedulerSettings.maxPoolSize;
      long idleKeepAliveNanos = SchedulerSettings.idleKeepAliveNanos;
      String schedulerName = SchedulerSettings.schedulerName;
      DefaultDispatcher dispatcher = new DefaultDispatcher();
      TaskScheduler scheduler = new TaskScheduler(schedulerName, idleKeepAliveNanos, corePoolSize, maxPoolSize);
      // The scheduler is assigned before INSTANCE is published, so getExecutor and dispatch
      // reached through INSTANCE always find it set.
      dispatcher.executor = scheduler;
      INSTANCE = dispatcher;
   }
}
