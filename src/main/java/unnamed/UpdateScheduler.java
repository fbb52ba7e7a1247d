/*
 * Schedules a single delayed update task per process. schedule takes the class lock, and if the
 * static flag is still false it wraps an UpdateRunnable in a ScheduleTask and schedules it on the
 * supplier's executor after interval minutes. It also attaches a FutureListener that runs directly
 * on completion and sets the flag, so later calls do nothing.
 */
package unnamed;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class UpdateScheduler implements UpdateTrigger {
    public static boolean scheduled = false;
    public final Supplier2 provider;
    public final int interval;

    public UpdateScheduler(Supplier2 provider2) {
        provider = provider2;
        // Math.max(5, 10) is always 10, so the delay is ten minutes.
        interval = Math.max(5, 10);
    }
    
    @Override
	public final void schedule() {
	    synchronized (UpdateScheduler.class) {
	        if (!scheduled) {
              UpdateRunnable runnable2 = new UpdateRunnable(this, (byte) 20);
              long delay2 = interval;
              TimeUnit timeunit = TimeUnit.MINUTES;
              CloseableScheduledExecutor executor = (CloseableScheduledExecutor) provider.get();
              ScheduleTask task = new ScheduleTask(this, runnable2, executor, delay2);
              executor.getClass();
              Task task2 = new Task(Executors.callable(task, null));
              ScheduledFuture result = executor.scheduler.schedule(task2, delay2, timeunit);
              ScheduledFutureWrapper result2 = new ScheduledFutureWrapper(task2, result);
              result2.addListener(new FutureListener(result2, (byte) 18), MoreExecutors.directExecutor());
              scheduled = true;
          }
      }
	}
}
