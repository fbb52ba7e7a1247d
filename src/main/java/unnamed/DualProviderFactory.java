/*
 * Builds one of two services on each get call, the kind being fixed by which constructor ran. Kind
 * 0 combines a Context, a HeaderSource and a TaskScheduler into a ContextHeaderService; kind 1
 * combines a ServiceConfig, a TaskScheduler and a String into a ConfiguredService. typeProvider
 * and contextProvider play different roles in each kind, so the providers passed in must yield the
 * types each branch casts to.
 */
package unnamed;

import android.content.Context;

/** Provider whose product is chosen by {@link #kind}. */
public final class DualProviderFactory implements Provider4 {
    public final byte kind;
    public final Provider5 typeProvider;
    public final SchedulerProvider schedulerProvider;
    public final Provider3 contextProvider;

    public DualProviderFactory(Provider3 provider3, Provider5 provider5, SchedulerProvider scheduler) {
        this.kind = 0;
        this.contextProvider = provider3;
        this.typeProvider = provider5;
        this.schedulerProvider = scheduler;
    }

    public DualProviderFactory(Provider3 provider3, SchedulerProvider scheduler, Provider3 provider32) {
        this.kind = 1;
        this.typeProvider = provider3;
        this.schedulerProvider = scheduler;
        this.contextProvider = provider32;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Provider3 provider3 = this.contextProvider;
                // For kind 0 the Provider5 given to the constructor must be a
                // HeaderSourceProvider, or this cast throws ClassCastException.
                HeaderSourceProvider headerSourceProvider = (HeaderSourceProvider) this.typeProvider;
                SchedulerProvider scheduler = this.schedulerProvider;
                Context context = (Context) provider3.get();
                HeaderSource a = headerSourceProvider.provide();
                TaskScheduler taskScheduler = scheduler.get();
                return new ContextHeaderService(context, a, taskScheduler, (byte) 0);
            }
            default: {
                // For kind 1 contextProvider holds the constructor's last argument and yields the
                // String passed to ConfiguredService.
                Provider3 provider32 = this.contextProvider;
                Provider5 provider5 = this.typeProvider;
                SchedulerProvider scheduler2 = this.schedulerProvider;
                ServiceConfig serviceConfig = (ServiceConfig) provider5.get();
                TaskScheduler taskScheduler2 = scheduler2.get();
                return new ConfiguredService(serviceConfig, taskScheduler2, (String) provider32.get());
            }
        }
    }
}
