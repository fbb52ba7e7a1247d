/*
 * Pairs a Runnable with its run time and orders tasks by that time in ascending order, so 100
 * sorts before 250 and equal times compare as 0.
 */
package unnamed;

public class ScheduledTask implements Comparable {

   public final long runTime;

   public final Runnable task;

   public ScheduledTask(Runnable task, long runTime) {
      this.task = task;
      this.runTime = runTime;
   }

   @Override
   public final int compareTo(Object other) {
      long otherRunTime = ((ScheduledTask) other).runTime;
      return Long.compare(this.runTime, otherRunTime);
   }
}
