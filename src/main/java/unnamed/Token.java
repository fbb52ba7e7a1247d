package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * One running piece of background work: the builder it came from, its executor, its spec and the
 * job that runs it, which a stop cancels.
 */
public final class Token {
    public final ConsentAdController builder;
    public final ServiceHelper taskExecutor;
    public final RescheduleTask workSpec;
    public final Job job;

    public Token(ConsentAdController builder) {
        this.builder = builder;
        this.taskExecutor = (ServiceHelper) builder.activity;
        this.workSpec = (RescheduleTask) builder.store;
        this.job = JobKt.Job((Job) null);
    }
}
