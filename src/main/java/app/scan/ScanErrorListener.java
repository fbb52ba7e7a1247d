/*
 * Declares a single callback method, onScanError, taking a ScanResult.
 */
package app.scan;

public interface ScanErrorListener {
    void onScanError(ScanResult result);
}
