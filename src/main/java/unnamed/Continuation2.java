/*
 * Contract for resuming with a result object and reading its context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface Continuation2 {
    void resumeWith(Object obj);

    CoroutineContext getContext();
}
