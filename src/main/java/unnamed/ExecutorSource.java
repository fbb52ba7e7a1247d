package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Gives the executor that signal tasks run on. */
public class ExecutorSource {
    private final Executor executor = Executors.newSingleThreadExecutor();

    public Executor getExecutor() {
        return executor;
    }
}
