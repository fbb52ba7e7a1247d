package unnamed;

import java.util.concurrent.Executor;

/**
 * Supplies the executor its callbacks are delivered on, and builds the ad view it stands for.
 */
public interface ConfigListener {
    Executor getExecutor();

    ExecutableFuture createAdView();
}
