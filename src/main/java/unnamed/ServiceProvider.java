/*
 * Builds a CachedFactory around a ServiceClientFactory from four injected providers, resolving
 * each of them on every get call. The constructor used sets variant, which only changes the final
 * byte passed to ServiceClientFactory: 0 for the form taking a ResponseBundle, 1 for the other.
 * Both variants use CommonPools.background.
 */
package unnamed;

import android.content.Context;

public final class ServiceProvider implements Provider4 {
    public final byte variant;
    public final Provider5 contextProvider;
    public final Provider5 configProvider;
    public final ResponseSource settingsProvider;
    public final Provider5 storeProvider;

    public ServiceProvider(Provider3 contextProvider, HeaderSourceProvider configProvider, ResponseSource settingsProvider, StoreHandleProvider storeProvider) {
        this.variant = 1;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
    }

    public ServiceProvider(ResponseBundle responseBundle, Provider3 contextProvider, HeaderSourceProvider configProvider, ResponseSource settingsProvider, StoreHandleProvider storeProvider) {
        this.variant = 0;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                // Each call creates a new factory, so caching depends on the caller holding on to
                // the result.
                return new CachedFactory(new ServiceClientFactory((Context) this.contextProvider.get(), ((HeaderSourceProvider) this.configProvider).provide(), this.settingsProvider.provide(), ((StoreHandleProvider) this.storeProvider).provide(), (byte) 0), CommonPools.background);
            default:
                return new CachedFactory(new ServiceClientFactory((Context) this.contextProvider.get(), ((HeaderSourceProvider) this.configProvider).provide(), this.settingsProvider.provide(), ((StoreHandleProvider) this.storeProvider).provide(), (byte) 1), CommonPools.background);
        }
    }
}
