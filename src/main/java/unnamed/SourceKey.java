package unnamed;

import android.content.Context;

/**
 * Tracks one device condition (battery, storage, network): start begins watching it, stop ends
 * that, and compute reads its current value, which value keeps.
 */
public abstract class SourceKey {
    public final Context appContext;
    public final ServiceHelper taskExecutor;
    public Object value;

    public SourceKey(Context context, ServiceHelper taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract Object compute();

    public abstract void start();

    public abstract void stop();
}
