/*
 * Plain mutable holder for a label, timestamp, property map and version.
 */
package unnamed;

import java.util.HashMap;

public final class SettingsSnapshot {

    public String label;
    public long timestampMillis;
    public HashMap properties;
    public int version;
}
