/*
 * Builds one object on each get call, choosing among fourteen branches by the kind byte from a
 * Provider3 and a Provider5. Both constructors put the same providers into the same fields, so
 * argument order only changes which signature is called. Some branches ask a provider for its
 * value, while others cast it to a ContextHolder. One branch also uses the shared background
 * executor from ExecutorPool.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements Provider4 {
    public final Provider3 first;
    public final Provider5 second;
    public final byte kind;

    public ServiceFactory(Provider3 provider3, Provider5 provider5, byte b) {
        this.kind = b;
        this.first = provider3;
        this.second = provider5;
    }

    /**
     * Gives the same result as the other constructor; only the parameter order differs.
     */
    public ServiceFactory(Provider5 provider5, Provider3 provider3, byte b) {
        this.kind = b;
        this.second = provider5;
        this.first = provider3;
    }

    /**
     * Pairs a worker pool from first with a request queue from second. Kind 11 uses it.
     */
    public PooledRequest newPair() {
        WorkerPool pool = (WorkerPool) this.first.get();
        RequestQueue queue = (RequestQueue) this.second.get();
        return new PooledRequest(pool, queue);
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // In this branch, second must itself be a ContextHolder, while first is asked for
                // its value.
                return new StoreHolder(((ContextHolder) this.second).getContext(), (JsonPayloadHolder) this.first.get());
            case 1:
                return new MonitoredSettings((SettingsHolder) this.second.get(), (RequestMonitor) this.first.get());
            case 2:
                // Here second supplies the Context through its get, unlike kind 0, which casts
                // second directly.
                return new SettingsEntry((Context) this.second.get(), (DefaultEntry) this.first.get());
            case 3:
                // Kinds 3 through 10 build the same thing: a signal collector from first paired
                // with the executor from second.
                return new AsyncSignalLoader((SignalCollector) this.first.get(), (Executor) this.second.get());
            case 4:
                return new AsyncSignalLoader((SignalCollector) this.first.get(), (Executor) this.second.get());
            case 5:
                return new AsyncSignalLoader((SignalCollector) this.first.get(), (Executor) this.second.get());
            case 6:
                return new AsyncSignalLoader((SignalCollector) this.first.get(), (Executor) this.second.get());
            case 7:
                return new AsyncSignalLoader((SignalCollector) this.first.get(), (Executor) this.second.get());
            case 8:
                return new AsyncSignalLoader((SignalCollector) this.first.get(), (Executor) this.second.get());
            case 9:
                return new AsyncSignalLoader((SignalCollector) this.first.get(), (Executor) this.second.get());
            case 10:
                return new AsyncSignalLoader((SignalCollector) this.first.get(), (Executor) this.second.get());
            case 11:
                return newPair();
            case 12:
                ExecutableFuture future = (ExecutableFuture) this.first.get();
                ListeningExecutor executor = ExecutorPool.background;
                ColorUtil.checkNotNull(executor);
                ScheduledExecutorService scheduledService = (ScheduledExecutorService) this.second.get();
                // Combines the future from first with the shared background executor and the
                // scheduled service from second.
                return new SignalSourceTask(future, executor, scheduledService, (byte) 0);
            default:
                // Any kind outside 0 to 12 falls back to the repository built by
                // RepositoryFactory.
                return RepositoryFactory.create((Context) this.second.get(), (RepositoryHolder) this.first.get());
        }
    }
}
