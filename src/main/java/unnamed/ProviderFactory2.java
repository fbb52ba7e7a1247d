/*
 * Provider that builds a new object on every get() from a ResponseSource and a ContextProvider.
 * The byte type chooses which: a SessionListenerAdapter, a ConfigStore or a ConsentStore.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;

public final class ProviderFactory2 implements Provider4 {
    public final byte type;
    public final ResponseSource factory;
    public final ContextProvider provider;

    /**
     * The two-argument form always fixes type 2, so get() builds a ConsentStore.
     */
    public ProviderFactory2(Provider3 provider, ResponseSource factory) {
        this.type = 2;
        this.provider = provider;
        this.factory = factory;
    }

    public ProviderFactory2(ResponseSource factory, ContextProvider provider, byte type) {
        this.type = type;
        this.factory = factory;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                AdTemplate template = this.factory.get();
                // Type 0 requires provider to be a StatsProvider; otherwise the cast throws
                // ClassCastException.
                Stats stats = ((StatsProvider) this.provider).get();
                return new SessionListenerAdapter(template, stats);
            case 1:
                template = this.factory.get();
                ConfigSource configSource = (ConfigSource) this.provider.get();
                return new ConfigStore(template, configSource);
            default:
                // Here the provider's result must be a Context; each call gets its own empty
                // HashSet.
                Context context = (Context) this.provider.get();
                template = this.factory.get();
                HashSet emptySet = new HashSet();
                return new ConsentStore(context, emptySet, template);
        }
    }
}
