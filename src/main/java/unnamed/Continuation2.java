/*
 * Contract for resuming with a result object and reading its context.
 */
package unnamed;

public interface Continuation2 {
    void resumeWith(Object obj);

    ContinuationContext getContext();
}
