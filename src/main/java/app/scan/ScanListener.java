/*
 * Declares a single callback method, onScanned, taking a ScanResult.
 */
package app.scan;

public interface ScanListener {
    void onScanned(ScanResult result);
}
