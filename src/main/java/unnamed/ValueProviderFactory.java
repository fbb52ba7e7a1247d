/*
 * Provider that builds a new object on every get() according to the type fixed at construction. It
 * takes its settings from ConfigHolder and, depending on the type, a context or a stats value from
 * the supplier.
 */
package unnamed;

import android.content.Context;

// type 0 builds a config store, 1 a config executor, anything else a signal source task
public final class ValueProviderFactory implements Provider4 {
    public final byte type;
    public final Provider5 supplier;
    public final ConfigHolder config;

    @Override
    public final Object get() {
        byte b = this.type;
        Provider5 provider5 = this.supplier;
        ConfigHolder configHolder = this.config;
        switch (b) {
            case 0:
                // The supplier is cast per type, so type 0 needs a ContextHolder and the default
                // branch a StatsProvider; the wrong kind throws ClassCastException.
                Context context = ((ContextHolder) provider5).getContext();
                String name = configHolder.getConfig().name;
                return new ConfigStore(context, name);
            case 1:
                // Type 1 ignores the supplier and uses the shared ExecutorHolder executor, which
                // is passed through ColorUtil.verify first.
                TaskExecutor executor = ExecutorHolder.EXECUTOR;
                ColorUtil.verify(executor);
                return new ConfigExecutor(executor, configHolder.getConfig(), (byte) 0);
            default:
                TaskExecutor executor2 = ExecutorHolder.EXECUTOR;
                ColorUtil.verify(executor2);
                return new SignalSourceTask(executor2, configHolder.getConfig(), ((StatsProvider) provider5).get(), (byte) 1);
        }
    }

    /**
     * Always type 0, so the supplier here is a ContextHolder by construction.
     */
    public ValueProviderFactory(ContextHolder contextHolder, ConfigHolder configHolder) {
        this.type = (byte) 0;
        this.supplier = contextHolder;
        this.config = configHolder;
    }

    public ValueProviderFactory(ConfigHolder configHolder, Provider5 provider5, byte b) {
        this.type = b;
        this.config = configHolder;
        this.supplier = provider5;
    }
}
