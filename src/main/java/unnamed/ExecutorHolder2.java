/*
 * Wraps a single Executor supplied at construction in a final field.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorHolder2 {

    public final Executor executor;

    public ExecutorHolder2(Executor executor) {
        this.executor = executor;
    }
}
