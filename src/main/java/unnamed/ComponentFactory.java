/*
 * Provides a different object for each type code, built in get() each time it is called. Most
 * codes build a new instance, while codes 6, 9, 11 and 12 return shared objects, and 0 and 1 wrap
 * the shared background executor in two different modes. Code 10 builds a new single-thread pool
 * on every call.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ComponentFactory implements Provider4 {
    public final byte type;

    public ComponentFactory(byte type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                TaskExecutor backgroundExecutor = AppExecutors.background;
                // Shared executors are null-checked before being wrapped or returned.
                ColorUtil.checkNotNull(backgroundExecutor);
                return new ExecutorWrapper(backgroundExecutor, (byte) 2);

            case 1:
                TaskExecutor backgroundExecutor2 = AppExecutors.background;
                ColorUtil.checkNotNull(backgroundExecutor2);
                return new ExecutorWrapper(backgroundExecutor2, (byte) 5);

            case 2:
                return new KeyHandle();

            case 3:
                return new KeySetHandle();

            case 4:
                AeadConfigurator configurator = new AeadConfigurator();
                try {
                    // A registration failure is logged and reported, but the configurator is still
                    // returned.
                    AeadRegistrar.register();
                } catch (GeneralSecurityException e) {
                    Logger2.log("Failed to Configure Aead. " + e.toString());
                    AppServices.instance.errorReporter.report("CryptoUtils.registerAead", e);
                }
                return configurator;

            case 5:
                return new AeadFactory();

            case 6:
                return SettingsHolder.instance;

            case 7:
                // The slot starts empty, holding null.
                HandleSlot slot = new HandleSlot();
                slot.value = null;
                return slot;

            case 8:
                return new ReadyHandle();

            case 9:
                TaskExecutor auxiliaryExecutor = AppExecutors.auxiliary;
                ColorUtil.checkNotNull(auxiliaryExecutor);
                return auxiliaryExecutor;

            case 10:
                ExecutorThreadFactory threadFactory = new ExecutorThreadFactory();
                // One thread, an unbounded queue so tasks wait instead of being rejected, and a
                // core thread allowed to time out after 60 seconds idle, so no thread is kept
                // while idle.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
                threadPoolExecutor.allowCoreThreadTimeOut(true);
                // The unconfigurable wrapper keeps callers from casting back to ThreadPoolExecutor
                // and resizing the pool.
                ExecutorService unconfigurableExecutorService = Executors.unconfigurableExecutorService(threadPoolExecutor);
                // The wrapper is chosen by the service's runtime type: TaskExecutor as is, a
                // scheduled service in ScheduledTaskExecutor, anything else in a plain
                // TaskExecutor.
                TaskExecutor poolExecutor = unconfigurableExecutorService instanceof TaskExecutor ? (TaskExecutor) unconfigurableExecutorService : unconfigurableExecutorService instanceof ScheduledExecutorService ? new ScheduledTaskExecutor((ScheduledExecutorService) unconfigurableExecutorService) : new TaskExecutor(unconfigurableExecutorService);
                return poolExecutor;

            case 11:
                ScheduledTaskExecutor scheduledExecutor = AppExecutors.scheduled;
                ColorUtil.checkNotNull(scheduledExecutor);
                return scheduledExecutor;

            case 12:
                // Returns the same shared executor as code 9.
                TaskExecutor auxiliaryExecutor2 = AppExecutors.auxiliary;
                ColorUtil.checkNotNull(auxiliaryExecutor2);
                return auxiliaryExecutor2;

            case 13:
                return new PrefixedThreadFactory((byte) 2);

            case 14:
                return new ConfigLoader();

            case 15:
                return new EventRecorder();

            case 16:
                return new ReportBuilder();

            case 17:
                return new ReportSender();

            case 18:
                return new ListenerProvider();

            case 19:
                return new TimerHandler();

            case 20:
                return new ResultRecorder();

            // Any code outside 0 to 20 yields a NoopFactory.
            default:
                return new NoopFactory();
        }
    }
}
