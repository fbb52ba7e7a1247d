/*
 * Callback that is handed a Task when a result is ready.
 */
package unnamed;

public interface ResultCallback5 {
    void onResult(Task task);
}
