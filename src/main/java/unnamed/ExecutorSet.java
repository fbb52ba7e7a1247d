package unnamed;

import java.util.concurrent.Executor;

/** The executors an ad loader runs on. */
public final class ExecutorSet {
    private final Executor background;

    public ExecutorSet(Executor background) {
        this.background = background;
    }

    public Executor background() {
        return background;
    }
}
