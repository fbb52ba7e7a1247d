/*
 * Declares a single callback method, onProgress, taking a ScanResult.
 */
package app.scan;

public interface ScanProgressListener {
    void onProgress(ScanResult result);
}
