package unnamed;

import java.util.concurrent.ExecutorService;

/** Owns the executor that background calls are submitted to. */
public class ExecutorOwner {
    public ExecutorService executor;
}
