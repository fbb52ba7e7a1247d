package unnamed;

import java.util.ArrayList;

/**
 * How a sub-layer is ducked under others: the sub-layers that duck it, by how much, the attack,
 * hold and release times, whether a signal above the threshold or any clip triggers it.
 */
public final class DuckingSettings {
    /** The ids of the sub-layers that duck this one. */
    public final ArrayList<String> bands = new ArrayList<>();
    /** The gain reduction, "amountDb". */
    public double thresholdDb = -12;
    /** "attackMs". */
    public int ratio = 20;
    /** "holdMs". */
    public int attackMs = 250;
    public int releaseMs = 400;
    /** Triggered by a signal above kneeDb ("signal") instead of by any clip ("clips"). */
    public boolean enabled;
    /** The trigger level, "thresholdDb". */
    public double kneeDb = -40;
}
