package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared executor for background file work. */
public final class BackgroundWork {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private BackgroundWork() {
    }
}
