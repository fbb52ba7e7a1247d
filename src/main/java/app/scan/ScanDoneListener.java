/*
 * Declares a no-argument callback, onDone, that passes no result.
 */
package app.scan;

public interface ScanDoneListener {
    void onDone();
}
