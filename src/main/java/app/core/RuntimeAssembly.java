package app.core;

import app.base.TypedHandler;

import unnamed.ValueProvider;

/**
 * A transport runtime put together from its parts: the event clock, the uptime clock, the
 * scheduler, the store and uploader, and the provider of its initializer.
 */
public final class RuntimeAssembly {
    public final TypedHandler eventClock;
    public final TypedHandler uptimeClock;
    public final DefaultSchedule schedule;
    public final StoreComponent store;
    public final ValueProvider initializer;

    public RuntimeAssembly(TypedHandler eventClock, TypedHandler uptimeClock, DefaultSchedule schedule, StoreComponent store, ValueProvider initializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.schedule = schedule;
        this.store = store;
        this.initializer = initializer;
    }
}
