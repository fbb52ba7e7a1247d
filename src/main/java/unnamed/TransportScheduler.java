package unnamed;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.logging.Logger;

/**
 * Schedules transport events: finds the event's backend in the registry, and inside the guard's
 * critical section stores the event (ContextualTask kind 8) and asks the work scheduler to upload.
 */
public final class TransportScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime.DefaultScheduler");
    public final BackendRegistry registry;
    public final SynchronizationGuard guard;
    public final TransportEventStore eventStore;
    public final WorkScheduler workScheduler;

    public TransportScheduler(BackendRegistry registry, SynchronizationGuard guard, TransportEventStore eventStore, WorkScheduler workScheduler) {
        this.registry = registry;
        this.guard = guard;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
