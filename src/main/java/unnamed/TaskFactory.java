/*
 * Factory whose type byte selects the kind of task runner that create builds, sized from the
 * host's RunnerSettings. When flag is true the host is wired in as a listener; otherwise the
 * runner gets none. Each call creates a new runner.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class TaskFactory implements TaskRunnerFactory {
    public final String name;
    public final byte type;
    public final RunnerHost config;
    public final boolean flag;

    public TaskFactory(RunnerHost runnerHost, String str, boolean z, byte b) {
        this.type = b;
        this.config = runnerHost;
        this.name = str;
        this.flag = z;
    }

    @Override
    public final Attachable create() {
        RunnerHost listener;
        byte b = this.type;
        boolean z = this.flag;
        RunnerHost host = this.config;
        switch (b) {
            case 0: {
                // Type 0 builds a TimedTaskRunner from core and max size, keep-alive time and idle
                // timeout, passing the host as listener only when flag is true.
                if (true != z) {
                    listener = null;
                } else {
                    listener = host;
                }
                RunnerSettings settings = host.settings;
                Object lock = TimedTaskRunner.LOCK;
                int coreSize = settings.coreSize;
                int maxSize = settings.maxSize;
                long keepAliveTime = settings.keepAliveTime;
                long idleTimeout = settings.idleTimeout;
                String str = this.name;
                return new TimedTaskRunner(str, listener, coreSize, maxSize, keepAliveTime, idleTimeout);
            }
            case 1: {
                // Type 1 builds a QueuedTaskRunner with a fresh CacheState and true, and attaches
                // the host afterwards through addListener only when flag is true.
                CacheState cacheState = new CacheState((byte) 11);
                if (true != z) {
                    host = null;
                }
                RunnerSettings settings = this.config.settings;
                ListenableRunner runner = new QueuedTaskRunner(this.name, settings.coreSize, settings.maxSize, true, cacheState);
                if (host != null) {
                    runner.addListener(host);
                }
                return runner;
            }
            // Every other type builds a TrackedTaskRunner with a capacity limit. The host records
            // it in runners through a weak reference whatever the flag.
            default: {
                if (true != z) {
                    listener = null;
                } else {
                    listener = host;
                }
                RunnerSettings settings = this.config.settings;
                Object lock = TrackedTaskRunner.LOCK;
                int coreSize = settings.coreSize;
                int maxSize = settings.maxSize;
                int capacity = settings.capacity;
                String str = this.name;
                TrackedTaskRunner runner = new TrackedTaskRunner(str, listener, coreSize, maxSize, capacity);
                host.runners.add(new WeakReference<>(runner));
                return runner;
            }
        }
    }
}
