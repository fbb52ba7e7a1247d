/*
 * Holds a single mutable path string, null until assigned.
 */
package app.scan;

public final class ScanResult {
    public String path;
}
