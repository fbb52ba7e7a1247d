/*
 * Continuation that can also create, dispatch and release tasks for an object.
 */
package unnamed;

public interface CoroutineCallback extends Continuation2 {
    PlayCoreLogger createTask(Object obj, TaskSpec task);

    void dispatch(Object obj, TaskSpec task);

    void release(Object obj);
}
