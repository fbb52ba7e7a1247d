package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

/** A task on a context: run on an executor, it yields the application context. */
public final class ContextWrapper2 implements Callable<Object> {
    public final Context context;
    public final byte mode;

    public ContextWrapper2(Context context, byte mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public Object call() {
        return context.getApplicationContext();
    }
}
