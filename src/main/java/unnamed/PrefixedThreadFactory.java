/*
 * Names each new thread after its type. Type 0 uses arch_disk_io_ followed by the count, type 1
 * uses the SCION_TASK_EXECUTOR AdWorker prefix, and any other type uses the NG prefix, with names
 * built through Checks2.q. Counting starts at 1 for type 2 and for the config constructor, and at
 * 0 otherwise.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PrefixedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount;
    public final byte type;

    public PrefixedThreadFactory(byte type) {
        this.type = type;
        switch (type) {
            case 2:
                threadCount = new AtomicInteger(1);
                break;
            default:
                threadCount = new AtomicInteger(0);
                break;
        }
    }

    public PrefixedThreadFactory(PrefixedThreadFactoryConfig config) {
        type = 1;
        threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable target) {
        switch (type) {
            case 0:
                Thread thread = new Thread(target);
                thread.setName("arch_disk_io_" + threadCount.getAndIncrement());
                return thread;
            case 1:
                int count = threadCount.getAndIncrement();
                // The capacity is the number of digits in the count plus 31, the prefix length, so
                // count 12 reserves 33 characters.
                StringBuilder sb = new StringBuilder(String.valueOf(count).length() + 31);
                return new Thread(target, Checks2.q(count, "AdWorker(SCION_TASK_EXECUTOR) #", sb));
            default:
                int count2 = threadCount.getAndIncrement();
                // Same sizing with the 14-character prefix, so count 7 reserves 15.
                StringBuilder sb2 = new StringBuilder(String.valueOf(count2).length() + 14);
                return new Thread(target, Checks2.q(count2, "AdWorker(NG) #", sb2));
        }
    }
}
