/*
 * Makes non-daemon threads in the creating thread's group, named prefix, pool number, "-thread-"
 * and thread number, for example prefix1-thread-1. The pool number comes from a static counter
 * shared by all instances, and the thread number from a counter kept by each instance.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final byte priority;
    public final ThreadGroup group;
    public final String namePrefix;

    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory2(int priority, String prefix) {
        // Thread.setPriority accepts 1 to 10 and throws IllegalArgumentException for anything
        // else.
        this.priority = (byte) priority;
        group = Thread.currentThread().getThreadGroup();
        namePrefix = new StringBuilder(prefix)
                .append(poolNumber.getAndIncrement())
                .append("-thread-").toString();
    }

    @Override
    public final Thread newThread(Runnable r) {
        final String threadName = new StringBuilder(namePrefix).append(threadNumber.getAndIncrement()).toString();
        // A stack size of 0 lets the VM choose.
        Thread thread = new Thread(group, r, threadName, 0L);
        
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        
        thread.setPriority(priority);
        
        return thread;
    }
}
