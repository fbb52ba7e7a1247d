package unnamed;

import java.util.List;

/**
 * What a clean-up preview applies to a clip: a gain target over a measured range, silent ranges
 * to trim, and a loudness target (NaN for none).
 */
public final class PreviewRequest {
    public LoudnessTarget gainTarget;
    public long[] gainRange;
    /** The level measured over gainRange, NaN until measured. */
    public double gainMeasured = Double.NaN;
    public List silences;
    public double loudnessTarget = Double.NaN;
}
