/*
 * Provider that builds a new SchedulerExecutor on each get, from the shared background executor
 * and the context supplied by its ContextHolder.
 */
package unnamed;

import android.content.Context;

public final class SchedulerProvider implements Provider4 {
    public final Provider5 contextProvider;

    public SchedulerProvider(ContextHolder contextHolder) {
        this.contextProvider = contextHolder;
    }

    @Override
    public final SchedulerExecutor get() {
        BackgroundExecutor executor = TaskExecutors.BACKGROUND;
        ColorUtil.checkNotNull(executor);
        Context context = ((ContextHolder) this.contextProvider).getContext();
        return new SchedulerExecutor(executor, context, (byte) 7);
    }
}
