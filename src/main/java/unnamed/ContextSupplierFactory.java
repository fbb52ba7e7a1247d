/*
 * Builds an ExecutorContextTask of kind 1 that pairs the shared background executor with the
 * Context read from the ContextHolder given at construction; each create call makes a new task.
 */
package unnamed;

import android.content.Context;

public final class ContextSupplierFactory implements Provider4 {
    public final Provider5 provider;

    public ContextSupplierFactory(ContextHolder contextHolder) {
        this.provider = contextHolder;
    }

    @Override
    public final ExecutorContextTask create() {
        TaskExecutor taskExecutor = ExecutorPool.background;
        ColorUtil.checkNotNull(taskExecutor);
        Context context = ((ContextHolder) this.provider).getContext();
        return new ExecutorContextTask(taskExecutor, context, (byte) 1);
    }
}
