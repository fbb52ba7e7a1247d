/*
 * Measures elapsed time in two modes set by the constructor: kind 0 holds a Ticker and
 * reports from its reads, while kind 1 tracks time from SystemClock.elapsedRealtime scaled by
 * StopwatchParams. The ticker field holds either a Ticker or a StopwatchParams, and each
 * method casts it to the type it expects. baseElapsed holds time from earlier segments and
 * startTime marks when the running segment began. toString formats kind 0 readings with a unit
 * chosen by magnitude.
 */
package unnamed;

import android.os.SystemClock;

import com.google.common.base.Ticker;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch implements TimeMeasure {
    public final byte kind;
    public boolean running;
    public long baseElapsed;
    public long startTime;
    public Object ticker;

    public Stopwatch(Ticker clockSource) {
        this.kind = (byte) 0;
        // A null ticker is rejected; the throw after the check ensures construction stops even if
        // throwNullArgument returns.
        if (clockSource == null) {
            ContextChecker.throwNullArgument("ticker");
            throw null;
        } else {
            this.ticker = clockSource;
        }
    }

    public final void setElapsed(long elapsed) {
        this.baseElapsed = elapsed;
        // While running, the segment start is reset to now so time before this call is not counted
        // again on top of the new base.
        if (this.running) {
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final void setParams(StopwatchParams params) {
        if (this.running) {
            // Folds the time run so far into baseElapsed under the old params before switching, so
            // the new params apply only to time after this point.
            setElapsed(getElapsedTime());
        }
        this.ticker = params;
    }

    public final void start() {
        if (!this.running) {
            this.running = true;
            this.startTime = this.kind == 0 ? ((Ticker)this.ticker).read() : SystemClock.elapsedRealtime();
            return;
        }
        // A second start is reported through Log2.fail instead of restarting, leaving startTime
        // unchanged.
        Log2.fail("This stopwatch is already running.");
    }

    @Override
    public final long getElapsedTime() {
        long elapsed = this.baseElapsed;
        if (this.running) {
            long deltaRealtime = SystemClock.elapsedRealtime() - this.startTime;
            StopwatchParams params = (StopwatchParams)this.ticker;
            // At speed 1.0 the real delta goes through DurationUtils.msToUs; at any other speed
            // the raw delta is multiplied by params.speedFactor.
            return elapsed + (params.speed == 1.0F ? DurationUtils.msToUs(deltaRealtime) : deltaRealtime * params.speedFactor);
        }
        return elapsed;
    }

    @Override
    public final StopwatchParams getParams() {
        return (StopwatchParams)this.ticker;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
        long elapsedNanos = this.running
                ? ((Ticker)this.ticker).read() - this.startTime + this.baseElapsed
                : this.baseElapsed;
        TimeUnit bestUnit = TimeUnit.NANOSECONDS;
        // Picks the largest unit holding at least one whole unit: 90,000,000,000 ns is under an
        // hour but at least a minute, so MINUTES is chosen and the text is 1.500 min.
        if (elapsedNanos / TimeUnit.DAYS.toNanos(1L) > 0L) {
            bestUnit = TimeUnit.DAYS;
        } else if (elapsedNanos / TimeUnit.HOURS.toNanos(1L) > 0L) {
            bestUnit = TimeUnit.HOURS;
        } else if (elapsedNanos / TimeUnit.MINUTES.toNanos(1L) > 0L) {
            bestUnit = TimeUnit.MINUTES;
        } else if (elapsedNanos / TimeUnit.SECONDS.toNanos(1L) > 0L) {
            bestUnit = TimeUnit.SECONDS;
        } else if (elapsedNanos / TimeUnit.MILLISECONDS.toNanos(1L) > 0L) {
            bestUnit = TimeUnit.MILLISECONDS;
        } else if (elapsedNanos / TimeUnit.MICROSECONDS.toNanos(1L) > 0L) {
            bestUnit = TimeUnit.MICROSECONDS;
        }

        double conversion = TimeUnit.NANOSECONDS.convert(1L, bestUnit);
        // %.4g keeps four significant digits, and Locale.ROOT keeps the decimal separator
        // independent of the device locale.
        String formatted = String.format(Locale.ROOT, "%.4g", elapsedNanos / conversion);

        String abbrev;
        switch (bestUnit) {
            case NANOSECONDS:
                abbrev = "ns";
                break;
            case MICROSECONDS:
                abbrev = "\u03bcs";
                break;
            case MILLISECONDS:
                abbrev = "ms";
                break;
            case SECONDS:
                abbrev = "s";
                break;
            case MINUTES:
                abbrev = "min";
                break;
            case HOURS:
                abbrev = "h";
                break;
            case DAYS:
                abbrev = "d";
                break;
            default:
                ContextChecker.unreachable();
                return null;
        }

        return formatted + " " + abbrev;
    default:
        // Kind 1 has no custom format and falls back to Object's toString.
        return super.toString();
    }
    }

    public Stopwatch() {
        this.kind = (byte) 1;
    }
}
