/*
 * Serves as one provider type for two products, chosen by which constructor set the selector.
 * Selector 0 builds a SettingsRepository from a SettingsStore, a Set and a SettingsHolder pulled
 * from the three providers. Selector 1 builds a ResponseBundle from a Context, the shared
 * background executor, a Set and a RecordingSink. Every get call queries the providers again
 * rather than caching a result.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

public final class InstanceFactory implements Provider4 {

    public final byte selector;
    public final Provider3 firstProvider;
    public final Provider22 setProvider;
    public final Provider5 contextProvider;

    public InstanceFactory(Provider3 firstProvider, Provider22 setProvider, Provider3 contextProvider) {
        this.selector = 0;
        this.firstProvider = firstProvider;
        this.setProvider = setProvider;
        this.contextProvider = contextProvider;
    }

    public ResponseBundle createInstance() {
        // The provider object itself is cast to ContextHolder instead of calling get, so this path
        // needs the selector-1 constructor's context argument.
        Context applicationContext = ((ContextHolder) contextProvider).getContext();
        TaskExecutor oSScheduler = ExecutorHolder.backgroundExecutor;
        // Fails fast if the static background executor has not been set.
        ColorUtil.checkNotNull(oSScheduler);
        Set eventHandlers = setProvider.get();
        RecordingSink dispatcher = (RecordingSink) firstProvider.get();
        return new ResponseBundle(applicationContext, oSScheduler, eventHandlers, dispatcher);
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0: {
                SettingsStore local = (SettingsStore) this.firstProvider.get();
                Set remote = this.setProvider.get();
                SettingsHolder applicationContext = (SettingsHolder) this.contextProvider.get();
                return new SettingsRepository(local, remote, applicationContext);
            }
            default: return createInstance();
        }
    }

    public InstanceFactory(Provider5 context, Provider22 remoteRepository, Provider3 dispatcher) {
        this.selector = 1;
        this.contextProvider = context;
        this.setProvider = remoteRepository;
        this.firstProvider = dispatcher;
    }
}
