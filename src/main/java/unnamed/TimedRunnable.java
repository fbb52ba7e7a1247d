/*
 * Base Runnable carrying a time value and a restart flag for subclasses.
 */
package unnamed;

public abstract class TimedRunnable implements Runnable {
    public long time;
    public boolean restart;
    public TimedRunnable(long time, boolean restart) {
        this.time = time;
        this.restart = restart;
    }
}
