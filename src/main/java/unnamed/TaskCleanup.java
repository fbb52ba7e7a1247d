/*
 * Releases a slot once the command it guarded has run (DispatchTask6 kind 2 calls release in a
 * finally block). state counts the slots held; MyApplication reads it at start-up so the class
 * loads early.
 */
package unnamed;

public class TaskCleanup {
    public static int state;

    public void release() {
        synchronized (TaskCleanup.class) {
            if (state > 0) {
                state--;
            }
        }
    }
}
