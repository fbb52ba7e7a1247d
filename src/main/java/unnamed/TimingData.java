/*
 * Mutable holder of start, end and current values, times, counts and a done flag.
 */
package unnamed;

public final class TimingData {
    public int retryCount;
    public long lastTime;
    public long startTime;
    public int stepCount;
    public double currentValue;
    public boolean isDone;
    public double startValue;
    public double endValue;
}
