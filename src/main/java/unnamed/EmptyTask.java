package unnamed;

import java.util.concurrent.Callable;

/** A task that does nothing and yields null. */
public enum EmptyTask implements Callable<Object> {
    INSTANCE;

    @Override
    public Object call() {
        return null;
    }
}
