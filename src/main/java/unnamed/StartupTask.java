/*
 * A start-up step run on the main thread once the application is created.
 */
package unnamed;

public interface StartupTask {
    void start();
}
