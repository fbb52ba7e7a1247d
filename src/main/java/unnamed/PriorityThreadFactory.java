package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes named threads that run at the given process priority and, when one is given, under the
 * given strict-mode thread policy (DispatchTask4 kind 0 applies both before the task runs).
 */
public final class PriorityThreadFactory implements ThreadFactory {
    private final AtomicLong count = new AtomicLong();
    public final String prefix;
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(String prefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.prefix = prefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = Executors.defaultThreadFactory().newThread(new DispatchTask4(this, runnable, (byte) 0));
        thread.setName(String.format(Locale.ROOT, "%s Thread #%d", prefix, count.getAndIncrement()));
        return thread;
    }
}
