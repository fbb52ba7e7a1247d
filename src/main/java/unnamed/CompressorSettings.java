/*
 * Mutable compressor settings, disabled by default, with a band list and preset threshold, ratio,
 * timing and knee values.
 */
package unnamed;

import java.util.ArrayList;

public final class CompressorSettings {
    public boolean enabled;
    public final ArrayList bands = new ArrayList<>();

    public double thresholdDb = -12.0;
    public int ratio = 50;
    public int attackMs = 100;
    public int releaseMs = 300;
    public double kneeDb = -40.0;
}
