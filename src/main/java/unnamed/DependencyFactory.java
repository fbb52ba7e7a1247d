/*
 * Builds one of fourteen kinds of objects on each get call, choosing by the kind byte and drawing
 * on two injected providers. Depending on the case, a provider is either asked for its value with
 * get or cast to a ContextHolder or VersionInfoProvider and read directly. Some cases also take
 * the shared background executor from ExecutorPool or a timeout from the ConfigHolder flags. Every
 * call builds a new object, and nothing is cached here.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class DependencyFactory implements Provider4 {
    public final Provider5 first;
    public final Provider5 second;
    /**
     * Selects the branch in get. Any value outside 0 to 12 builds an EventDispatcher.
     */
    public final byte kind;

    public DependencyFactory(Provider5 provider5, Provider5 provider52, byte b) {
        this.kind = b;
        this.first = provider5;
        this.second = provider52;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // In this branch, first and second must themselves be a ContextHolder and a
                // VersionInfoProvider, not just providers of them. A provider of the wrong type
                // fails with ClassCastException.
                return new ContextLabel(((ContextHolder) this.first).getContext(), ((VersionInfoProvider) this.second).getInfo().versionName);
            case 1:
                return new VersionedLoader((LoaderConfig) this.first.get(), ((VersionInfoProvider) this.second).getInfo());
            case 2:
                return new ContextLabel(((ContextHolder) this.first).getContext(), ((VersionInfoProvider) this.second).getInfo().versionName);
            case 3: {
                FlagStore flagStore = (FlagStore) this.first.get();
                SettingsHolder settingsHolder = (SettingsHolder) this.second.get();
                ListeningExecutor executor = ExecutorPool.background;
                ColorUtil.checkNotNull(executor);
                return new FlagRefreshTask(flagStore, settingsHolder, executor);
            }
            case 4:
                return new ParseTask((ResponseParser) this.first.get(), (ParseListener) this.second.get());
            case 5:
                return new AssetLoader(((ContextHolder) this.first).getContext(), (AssetRequest) this.second.get());
            case 6:
                return new SessionTracker(((ContextHolder) this.first).getContext(), (AdSession) this.second.get());
            case 7: {
                CachedSignalSource source = (CachedSignalSource) this.first.get();
                ScheduledExecutorService scheduledService = (ScheduledExecutorService) this.second.get();
                // The timeout flag is read on each get call rather than at construction, and the
                // Integer is widened to long.
                long timeout = ((Integer) ConfigHolder.instance.flags.get(FlagKeys.primarySignalTimeout)).intValue();
                return new TimedSignalSource(source, timeout, scheduledService);
            }
            case 8: {
                CachedSignalSource source = (CachedSignalSource) this.first.get();
                ScheduledExecutorService scheduledService = (ScheduledExecutorService) this.second.get();
                // Same as kind 7, but with the secondary timeout flag.
                long timeout = ((Integer) ConfigHolder.instance.flags.get(FlagKeys.secondarySignalTimeout)).intValue();
                return new TimedSignalSource(source, timeout, scheduledService);
            }
            case 9: {
                AdSession session = (AdSession) this.first.get();
                ListeningExecutor executor = ExecutorPool.background;
                ColorUtil.checkNotNull(executor);
                Context context = ((ContextHolder) this.second).getContext();
                return new SignalSourceTask(session, executor, context, (byte) 3);
            }
            case 10: {
                ScheduledExecutorService scheduledService = (ScheduledExecutorService) this.first.get();
                ((ContextHolder) this.second).getContext();
                return new ScheduledSignal(scheduledService, (byte) 7);
            }
            case 11:
                // second is cast to StatsModule, and its own get supplies the value passed on.
                return new StatsReporter(((ContextHolder) this.first).getContext(), ((StatsModule) this.second).get());
            case 12:
                return new SessionLogger(((ContextHolder) this.first).getContext(), (RecordingSink) this.second.get());
            default:
                // Fallback for every kind not listed above.
                return new EventDispatcher((ExecutorService) this.first.get(), (EventLogger) this.second.get());
        }
    }
}
