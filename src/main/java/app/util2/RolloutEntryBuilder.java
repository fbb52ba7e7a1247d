package app.util2;

import rollout.RolloutAssignment;

/**
 * Builds a RolloutAssignment. Bit 0 of setFlags records that timestamp was set; build fails while
 * it or any string is missing.
 */
public final class RolloutEntryBuilder {
    public String rolloutId;
    public String variantId;
    public String parameterKey;
    public String parameterValue;
    public long timestamp;
    public byte setFlags;

    public RolloutAssignment build() {
        if (setFlags == 1 && rolloutId != null && variantId != null && parameterKey != null && parameterValue != null) {
            return new RolloutAssignment(rolloutId, variantId, parameterKey, parameterValue, timestamp);
        }
        StringBuilder missing = new StringBuilder();
        if (rolloutId == null) {
            missing.append(" rolloutId");
        }
        if (variantId == null) {
            missing.append(" variantId");
        }
        if (parameterKey == null) {
            missing.append(" parameterKey");
        }
        if (parameterValue == null) {
            missing.append(" parameterValue");
        }
        if ((setFlags & 1) == 0) {
            missing.append(" templateVersion");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }
}
